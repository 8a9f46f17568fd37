/*
 * Shows the list bound to NewFriendViewModel in a vertical RecyclerView and reloads it through
 * loadData every time the screen resumes, so coming back from another screen shows fresh data.
 */
package com.lanbevan.user.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.ActivityNewFriendBinding;
import com.lanbevan.user.vm.NewFriendViewModel;
import com.wind.kit.common.WindActivity;

@Route(path = "/user/friend/new")
public class NewFriendActivity extends WindActivity<ActivityNewFriendBinding, NewFriendViewModel> {
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_new_friend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(binding.toolbar, true);
        // A RecyclerView shows no items without a layout manager; LinearLayoutManager lays them
        // out as a vertical list.
        binding.kitContactsNewFriends.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public int initVariableId() {
        return BR.newFriendVM;
    }

    @Override
    public NewFriendViewModel initViewModel() {
        return ViewModelProviders.of(this).get(NewFriendViewModel.class);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's home button closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so this also performs the first load, then runs again on
        // every return to the screen.
        viewModel.loadData();
    }
}
