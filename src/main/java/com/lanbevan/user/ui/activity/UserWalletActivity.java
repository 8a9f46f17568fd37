package com.lanbevan.user.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivityWalletBinding;
import com.lanbevan.user.vm.UserWalletViewModel;

/**
 * The user's wallet: the money in it, as the server holds it.
 */
@Route(path = "/user/wallet")
public class UserWalletActivity extends FriendBaseActivity<UserActivityWalletBinding, UserWalletViewModel> {

    public UserWalletActivity() {
        super(R.layout.user_activity_wallet, BR.UserWalletVM, UserWalletViewModel.class);
    }
}
