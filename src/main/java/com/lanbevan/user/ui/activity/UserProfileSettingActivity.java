/*
 * Profile settings for one friend (uid()). Deleting the friend goes through a confirm dialog, and
 * the view model deletes only after that dialog is confirmed.
 */
package com.lanbevan.user.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivityProfileSettingBinding;
import com.lanbevan.user.vm.UserProfileSettingViewModel;

@Route(path = "/user/profile/setting")
public class UserProfileSettingActivity extends FriendBaseActivity<UserActivityProfileSettingBinding, UserProfileSettingViewModel> implements UserProfileSettingViewModel.UserProfileVMCallback {

    public UserProfileSettingActivity() {
        super(R.layout.user_activity_profile_setting, BR.UserProfileSettingVM, UserProfileSettingViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initData(uid());
        viewModel.setUserProfileVMCallback(this);
    }

    @Override
    public void onDelete() {
        // deleteFriend runs only when the "删除" button is pressed; dismissing the dialog does
        // nothing.
        confirm("删除好友", "确定要删除该好友吗？", "删除", viewModel::deleteFriend);
    }
}
