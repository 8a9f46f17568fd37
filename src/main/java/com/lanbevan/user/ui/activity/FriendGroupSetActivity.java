/*
 * Shows the friend groups so one can be picked for a friend, starting from the group given as
 * "friendTagId". A picked group goes back to the caller. The view model calls back here when a row
 * is chosen or when a new group is asked for.
 */
package com.lanbevan.user.ui.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivityFriendGroupSetBinding;
import com.lanbevan.user.vm.FriendGroupSetViewModel;
import com.wind.imlib.db.entity.FriendGroupEntity;

@Route(path = "/v13/friend/group/set")
public class FriendGroupSetActivity extends FriendBaseActivity<UserActivityFriendGroupSetBinding, FriendGroupSetViewModel> implements FriendGroupSetViewModel.FriendGroupSetCallable {

    public FriendGroupSetActivity() {
        super(R.layout.user_activity_friend_group_set, BR.FriendGroupSetVM, FriendGroupSetViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setFriendGroupSetCallable(this);
        // A missing "friendTagId" reads as 0, which is what callers send when the friend has no
        // group.
        viewModel.initData(getIntent().getLongExtra("friendTagId", 0));
    }

    /**
     * Answers the chosen group's nid in "result".
     */
    @Override
    public void onItemSelect(FriendGroupEntity group) {
        setResult(RESULT_OK, new Intent().putExtra("result", group.getNid()));
        finish();
    }

    @Override
    public void onCrateFriendGroup() {
        // The name dialog starts empty, and the entered name goes straight to
        // createFriendGroupRemote.
        input("新建分组", "请输入分组名称", "", viewModel::createFriendGroupRemote);
    }
}
