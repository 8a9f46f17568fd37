/*
 * Lets the user tick any number of friend groups and returns their ids as an Integer list under
 * "data". The list and the OK button are built in code. The rows are two parallel lists: row 0 is
 * a fixed default group with id 0, and the database stream fills the rows after it. On OK, each
 * checked row position indexes straight into ids, so both lists must keep the same order and
 * length.
 */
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
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.FriendGroupEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

/**
 * Picks friend groups (the default one, then the user's), for a mass message; the picked groups' ids go back as "data".
 */
@Route(path = "/user/friend/group/select")
public class FriendGroupSelectActivity extends AppCompatActivity {
    /**
     * Row labels for the adapter, index-aligned with ids; the first entry is never removed.
     */
    private final List<String> names = new ArrayList<>(Collections.singletonList("我的好友"));
    /**
     * Group id of each row; index 0 holds 0 for the fixed default row.
     */
    private final List<Integer> ids = new ArrayList<>(Collections.singletonList(0));
    /**
     * The database subscription, kept so onDestroy can stop it; the ListView in onCreate is a
     * local that shares this name.
     */
    private Disposable groups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView groups = new ListView(this);
        // Multiple choice lets getCheckedItemPositions report every ticked row.
        groups.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names);
        groups.setAdapter(adapter);
        // Asks the server for the group list with a subject that nothing keeps, so this screen
        // waits on nothing here; its rows come only from the database stream below.
        KitApiClient.getFriendGroupList(CompletableSubject.create());
        // Reads on the io scheduler and delivers on the main thread, because the adapter and its
        // lists may only be touched there.
        this.groups = UserDaoImpl.getAllFriendGroupsRx().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            // Each emission replaces every row after the first. For example, [default, A, B]
            // followed by an emission of [C] becomes [default, C].
            names.subList(1, names.size()).clear();
            // Trimmed exactly like names, so the two lists stay the same length.
            ids.subList(1, ids.size()).clear();
            for (FriendGroupEntity group : list) {
                names.add(group.getName());
                // Narrows the nid to int, because the result is an Integer list.
                ids.add((int) group.getNid());
            }
            adapter.notifyDataSetChanged();
        });
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> {
            ArrayList<Integer> picked = new ArrayList<>();
            // The array can also hold positions that were ticked and then unticked, with the value
            // false, so the next loop keeps only true entries.
            SparseBooleanArray checked = groups.getCheckedItemPositions();
            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) {
                    // The key is the row position. For example, ticking rows 0 and 2 returns [0,
                    // ids[2]].
                    picked.add(ids.get(checked.keyAt(i)));
                }
            }
            setResult(RESULT_OK, new Intent().putIntegerArrayListExtra("data", picked));
            finish();
        });
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 lets the list take all the space above the button.
        page.addView(groups, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        page.addView(done);
        setContentView(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops emissions into the adapter of a screen that is gone.
        groups.dispose();
    }
}
