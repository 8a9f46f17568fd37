package com.lanbevan.user.ui.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivityFriendRequestBinding;
import com.lanbevan.user.vm.FriendRequestViewModel;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.FriendGroupEntity;

@Route(path = "/v12/friend/request/")
public class FriendRequestActivity extends FriendBaseActivity<UserActivityFriendRequestBinding, FriendRequestViewModel> implements FriendRequestViewModel.FriendRequestCallable {

    public FriendRequestActivity() {
        super(R.layout.user_activity_friend_request, BR.FriendRequestVM, FriendRequestViewModel.class);
    }

    /**
     * Request code that matches the group screen's answer in onActivityResult.
     */
    private static final int CHANGE_GROUP = 4564;

    @Override
    public void initData() {
        super.initData();
        viewModel.initData(uid());
        viewModel.setFriendRequestCallable(this);
    }

    @Override
    public void onChangeAlias() {
        // The dialog starts with the current alias, and the entered text is written back to it
        // as-is.
        input("修改备注", "请输入备注", viewModel.alias.get(), viewModel.alias::set);
    }

    @Override
    public void onChangeGroup() {
        FriendGroupEntity group = viewModel.friendGroup.get();
        // With no group chosen yet, 0 is sent as the current group.
        ARouter.getInstance().build("/v13/friend/group/set").withLong("friendTagId", group == null ? 0 : group.getNid()).navigation(this, CHANGE_GROUP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result leaves the current group unchanged.
        if (requestCode == CHANGE_GROUP && resultCode == RESULT_OK) {
            // FriendGroupSetActivity always puts "result" in its OK intent, so data is present
            // here.
            viewModel.friendGroup.set(UserDaoImpl.getFriendGroup(data.getLongExtra("result", 0)));
        }
    }
}
