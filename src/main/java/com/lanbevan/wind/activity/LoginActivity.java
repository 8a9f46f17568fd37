package com.lanbevan.wind.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.databinding.WindActivityLoginBinding;
import com.lanbevan.wind.fragment.LoginByAccountFragment;
import com.lanbevan.wind.vm.LoginViewModel;
import com.tencent.tauth.IUiListener;
import com.wind.kit.common.WindActivity;

/**
 * The launcher: logging in by account.
 */
@Route(path = "/wind/login")
public class LoginActivity extends WindActivity<WindActivityLoginBinding, LoginViewModel> {

    public IUiListener kitTencentLoginListener = new IUiListener() {
        @Override
        public void onCancel() {
            showErrorToast("QQ登录已取消");
        }
    };

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.wind_activity_login;
    }

    @Override
    public int initVariableId() {
        return BR.LoginVM;
    }

    @Override
    public LoginViewModel initViewModel() {
        return ViewModelProviders.of(this).get(LoginViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (getSupportFragmentManager().findFragmentById(R.id.wind_login_content) == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.wind_login_content, new LoginByAccountFragment()).commitNow();
        }
    }
}
