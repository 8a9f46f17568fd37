/*
 * Lets the user set a new login password. This activity supplies only the layout, the binding
 * variable and the view model, and the view model does the change.
 */
package com.lanbevan.user.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivitySafetyPasswordBinding;
import com.lanbevan.user.vm.UserSafetyChangePasswordViewModel;
import com.wind.kit.common.WindActivity;

/**
 * Sets a new login password.
 */
@Route(path = "/user/safety/password/change")
public class UserSafetyChangePasswordActivity extends WindActivity<UserActivitySafetyPasswordBinding, UserSafetyChangePasswordViewModel> {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.user_activity_safety_password;
    }

    @Override
    public int initVariableId() {
        return BR.UserSafetyChangePasswordVM;
    }

    @Override
    public UserSafetyChangePasswordViewModel initViewModel() {
        // The activity-scoped view model keeps what was typed across configuration changes.
        return ViewModelProviders.of(this).get(UserSafetyChangePasswordViewModel.class);
    }
}
