package com.lanbevan.home.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.home.R;
import com.lanbevan.home.ui.fragment.MeFragment;

/**
 * The home screen: a tab bar over the tab's fragment.
 */
@Route(path = "/home/kit/")
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_main);
        if (getSupportFragmentManager().findFragmentById(R.id.home_content) == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.home_content, new MeFragment()).commitNow();
        }
        ((android.widget.RadioButton) findViewById(R.id.home_tab_me)).setChecked(true);
    }
}
