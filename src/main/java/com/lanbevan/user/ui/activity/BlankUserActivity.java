/*
 * Declares the blank users list screen from its layout, variable and view model type, with
 * everything else from the shared base.
 */
package com.lanbevan.user.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivityBlankUserBinding;
import com.lanbevan.user.vm.BlankUserViewModel;

/**
 * The route path is the name other modules use to open this screen.
 */
@Route(path = "/user/blank/list")
public class BlankUserActivity extends FriendBaseActivity<UserActivityBlankUserBinding, BlankUserViewModel> {

    public BlankUserActivity() {
        super(R.layout.user_activity_blank_user, BR.BlankUserVM, BlankUserViewModel.class);
    }
}
