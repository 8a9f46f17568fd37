/*
 * Sets the pay password after a check of the login password. The view model checks the login
 * password and then calls onSetPayPasswordForResult. That opens the set screen for a result,
 * passing the login password along. When the set screen returns OK, this screen closes too; a
 * cancel leaves it open so the user can try again.
 */
package com.lanbevan.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivitySafetyPayPasswordBinding;
import com.lanbevan.user.vm.UserSafetyFindPayPasswordViewModel;
import com.wind.kit.common.WindActivity;

/**
 * Checks the login password, then sets the pay password with it.
 */
@Route(path = "/user/safety/pay/password")
public class UserSafetyFindPayPasswordActivity extends WindActivity<UserActivitySafetyPayPasswordBinding, UserSafetyFindPayPasswordViewModel>
        implements UserSafetyFindPayPasswordViewModel.UserSafetyFindPasswordCallable {
    /**
     * Request code that matches the set screen's answer in onActivityResult.
     */
    private static final int SET_PAY_PASSWORD = 1350;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.user_activity_safety_pay_password;
    }

    @Override
    public int initVariableId() {
        return BR.UserSafetyFindPayPasswordVM;
    }

    @Override
    public UserSafetyFindPayPasswordViewModel initViewModel() {
        return ViewModelProviders.of(this).get(UserSafetyFindPayPasswordViewModel.class);
    }

    @Override
    public void initData() {
        // Registers the callback so the view model can call back after the login password check.
        viewModel.setUserSafetyFindPasswordCallable(this);
    }

    /**
     * The login password the server accepted vouches (type 1) for the pay password set next.
     */
    @Override
    public void onSetPayPasswordForResult(String loginPassword) {
        // Type 1 tells the set screen that "data" holds the checked login password.
        ARouter.getInstance().build("/user/wallet/password/set").withInt("type", 1).withString("data", loginPassword)
                .navigation(this, SET_PAY_PASSWORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK from the set screen closes this screen.
        if (requestCode == SET_PAY_PASSWORD && resultCode == RESULT_OK) {
            finish();
        }
    }
}
