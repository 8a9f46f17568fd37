/*
 * Registration screen for choosing an account, bound to its route path. It only names its layout,
 * binding variable and view model for the WindActivity base to wire together; all the behaviour
 * lives in the view model.
 */
package com.lanbevan.wind.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.databinding.WindActivityRegisterAccountBinding;
import com.lanbevan.wind.vm.RegisterAccountViewModel;
import com.wind.kit.common.WindActivity;

@Route(path = "/wind/kit/register/account")
public class RegisterAccountActivity extends WindActivity<WindActivityRegisterAccountBinding, RegisterAccountViewModel> {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.wind_activity_register_account;
    }

    @Override
    public int initVariableId() {
        return BR.RegisterAccountVM;
    }

    @Override
    public RegisterAccountViewModel initViewModel() {
        return ViewModelProviders.of(this).get(RegisterAccountViewModel.class);
    }
}
