package com.lanbevan.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;

/**
 * Picks friend groups, for a mass message; the picked groups' ids go back as "data".
 */
@Route(path = "/user/friend/group/select")
public class FriendGroupSelectActivity extends AppCompatActivity {
    private final String[] names = {"我的好友"};
    private final int[] ids = {0};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView groups = new ListView(this);
        groups.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        groups.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> {
            ArrayList<Integer> picked = new ArrayList<>();
            SparseBooleanArray checked = groups.getCheckedItemPositions();
            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) {
                    picked.add(ids[checked.keyAt(i)]);
                }
            }
            setResult(RESULT_OK, new Intent().putIntegerArrayListExtra("data", picked));
            finish();
        });
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(groups, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        page.addView(done);
        setContentView(page);
    }
}
