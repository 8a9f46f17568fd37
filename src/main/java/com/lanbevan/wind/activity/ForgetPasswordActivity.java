/*
 * First forgot-password screen, bound to its route path, where the user enters the account. It
 * only tells the WindActivity base which layout, binding variable id and view model to use; the
 * base class owns the rest of the setup.
 */
package com.lanbevan.wind.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.databinding.WindActivityForgetPasswordBinding;
import com.lanbevan.wind.vm.ForgetPasswordViewModel;
import com.wind.kit.common.WindActivity;

@Route(path = "/wind/login/forget/password/input/account")
public class ForgetPasswordActivity extends WindActivity<WindActivityForgetPasswordBinding, ForgetPasswordViewModel> {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.wind_activity_forget_password;
    }

    @Override
    public int initVariableId() {
        return BR.ForgetPasswordVM;
    }

    @Override
    public ForgetPasswordViewModel initViewModel() {
        // ViewModelProviders scopes the view model to this activity, so a recreated activity, for
        // example after rotation, gets the same instance back with its state.
        return ViewModelProviders.of(this).get(ForgetPasswordViewModel.class);
    }
}
