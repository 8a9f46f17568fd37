/*
 * Changes the alias shown for one user. The view model is started with that user's uid() and does
 * the editing and saving.
 */
package com.lanbevan.user.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivityAliasChangeBinding;
import com.lanbevan.user.vm.UserAliasChangeViewModel;

@Route(path = "/alias/group/setting/profile/user")
public class UserAliasChangeActivity extends FriendBaseActivity<UserActivityAliasChangeBinding, UserAliasChangeViewModel> {

    public UserAliasChangeActivity() {
        super(R.layout.user_activity_alias_change, BR.UserAliasChangeVM, UserAliasChangeViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // The view model needs the uid before it can load or save the alias.
        viewModel.initData(uid());
    }
}
