package com.lanbevan.home.ui.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.home.R;
import com.lanbevan.home.ui.fragment.MeFragment;
import com.lanbevan.user.ui.fragment.FriendsFragment;

/**
 * The home screen: a tab bar over the tab's fragment.
 */
@Route(path = "/home/kit/")
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_main);
        RadioGroup tabs = findViewById(R.id.home_tabs);
        tabs.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId));
        tabs.check(R.id.home_tab_me);
    }

    private void showTab(int tabId) {
        String tag = "tab" + tabId;
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        Fragment fragment = null;
        if (tabId == R.id.home_tab_contacts) {
            fragment = new FriendsFragment();
        }
        if (tabId == R.id.home_tab_me) {
            fragment = new MeFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.home_content, fragment, tag).commitNow();
    }
}
