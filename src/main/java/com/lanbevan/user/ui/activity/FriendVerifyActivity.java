/*
 * Shows a friend's profile for the uid received through routing, and lets the user edit the
 * friend's alias and group. onCreate runs ARouter injection before super.onCreate, so uid already
 * holds the routed value when the base setup runs. initData passes uid to the view model and
 * registers this activity as its callback. The view model calls onAliasChange or onGroupChange,
 * which open an input dialog or the group-picker route. A picked group returns through
 * onActivityResult and goes to setUserGroup.
 */
package com.lanbevan.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.ActivityFriendVerifyBinding;
import com.lanbevan.user.vm.FriendVerifyViewModel;
import com.wind.kit.common.InputDialog;
import com.wind.kit.common.WindActivity;

/**
 * 好友资料页面
 */
@Route(path = "/v11/friend/verify/")
public class FriendVerifyActivity extends WindActivity<ActivityFriendVerifyBinding, FriendVerifyViewModel> implements FriendVerifyViewModel.FriendVerifyVMCallable {
    public long uid;

    /**
     * Request code for the group picker, matched in onActivityResult to recognise the picked group
     * id.
     */
    public static final int CHANGE_GROUP = 4563;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initStatusBar(binding.toolbar, true);
    }

    @Override
    public void initData() {
        super.initData();
        // uid is 0 when no "uid" extra was passed, because the injector falls back to the field's
        // default.
        viewModel.initData(uid);
        viewModel.setFriendVerifyVMCallable(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_friend_verify;
    }

    @Override
    public int initVariableId() {
        return BR.FriendVerifyVM;
    }

    @Override
    public FriendVerifyViewModel initViewModel() {
        return ViewModelProviders.of(this).get(FriendVerifyViewModel.class);
    }

    @Override
    public void onAliasChange() {
        // The dialog is prefilled with the friend's current alias; only a confirmed entry is sent
        // to updateUserAlias, and cancelling does nothing.
        showInputDialog("修改备注", "请输入备注", viewModel.friendExtraObservableField.get().getAlias(), new InputDialog.InputCallable() {
            @Override
            public void onResult(String s) {
                viewModel.updateUserAlias(s);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onGroupChange() {
        // The current tag id goes along so the picker can start from it; the result comes back
        // under CHANGE_GROUP.
        ARouter.getInstance().build("/v13/friend/group/set")
                .withLong("friendTagId", viewModel.friendExtraObservableField.get().getFriendTagId())
                .navigation(this, CHANGE_GROUP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHANGE_GROUP && resultCode == RESULT_OK) {
            // The picked group id arrives under "result"; 0 is used if that extra is missing.
            viewModel.setUserGroup(data.getLongExtra("result", 0));
        }
    }
}
