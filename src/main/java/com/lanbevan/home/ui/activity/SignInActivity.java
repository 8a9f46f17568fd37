package com.lanbevan.home.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.home.BR;
import com.lanbevan.home.R;
import com.lanbevan.home.databinding.HomeActivitySignInBinding;
import com.lanbevan.home.vm.SignInViewModel;
import com.lanbevan.user.ui.activity.FriendBaseActivity;

/**
 * The daily sign-in: whether today is signed, and the button that signs it.
 */
@Route(path = "/home/sign/in")
public class SignInActivity extends FriendBaseActivity<HomeActivitySignInBinding, SignInViewModel> {

    public SignInActivity() {
        super(R.layout.home_activity_sign_in, BR.SignInVM, SignInViewModel.class);
    }
}
