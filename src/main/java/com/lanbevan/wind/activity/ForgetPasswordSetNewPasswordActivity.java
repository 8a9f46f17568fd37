/*
 * Last forgot-password step, where the user sets a new password. The route carries the account,
 * the chosen question's id and the answer already given. ARouter injects them into the three
 * fields, and initData passes them on to the view model so it can build the reset request.
 */
package com.lanbevan.wind.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.databinding.WindActivityForgetPasswordNewBinding;
import com.lanbevan.wind.vm.ForgetPasswordSetNewPasswordViewModel;
import com.wind.kit.common.WindActivity;

@Route(path = "/wind/login/forget/password/input/new/password")
public class ForgetPasswordSetNewPasswordActivity extends WindActivity<WindActivityForgetPasswordNewBinding, ForgetPasswordSetNewPasswordViewModel> {

    @Autowired(name = "account")
    public String account;

    @Autowired(name = "questionId")
    public int questionId;

    @Autowired(name = "answer")
    public String answer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields must be injected before super.onCreate, so the values are in place when the base
        // class goes on to its setup.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.wind_activity_forget_password_new;
    }

    @Override
    public int initVariableId() {
        return BR.ForgetPasswordNewVM;
    }

    @Override
    public ForgetPasswordSetNewPasswordViewModel initViewModel() {
        return ViewModelProviders.of(this).get(ForgetPasswordSetNewPasswordViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // Arguments are passed in the order account, questionId, answer.
        viewModel.init(account, questionId, answer);
    }
}
