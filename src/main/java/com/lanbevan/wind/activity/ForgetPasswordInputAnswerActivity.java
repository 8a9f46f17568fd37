/*
 * Forgot-password step that asks the answer to a security question. The route hands over the
 * account-check response and the account; ARouter fills the two annotated fields, and initData
 * passes both on to the view model. The base class supplies the layout, the binding variable and
 * the view model from the three overrides.
 */
package com.lanbevan.wind.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.api.response.ApiForgetPasswordCheckAccountResponse;
import com.lanbevan.wind.databinding.WindActivityForgetPasswordAnswerBinding;
import com.lanbevan.wind.vm.ForgetPasswordInputAnswerViewModel;
import com.wind.kit.common.WindActivity;

@Route(path = "/wind/login/forget/password/input/answer")
public class ForgetPasswordInputAnswerActivity extends WindActivity<WindActivityForgetPasswordAnswerBinding, ForgetPasswordInputAnswerViewModel> {

    @Autowired(name = "response")
    public ApiForgetPasswordCheckAccountResponse response;

    @Autowired(name = "account")
    public String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so both fields are already set once the base class
        // starts its own setup.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.wind_activity_forget_password_answer;
    }

    @Override
    public int initVariableId() {
        return BR.ForgetPasswordAnswerVM;
    }

    @Override
    public ForgetPasswordInputAnswerViewModel initViewModel() {
        return ViewModelProviders.of(this).get(ForgetPasswordInputAnswerViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // Either argument may be null when the caller left that extra out of the route.
        viewModel.initData(response, account);
    }
}
