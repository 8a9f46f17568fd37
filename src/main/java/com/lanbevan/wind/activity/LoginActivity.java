/*
 * Hosts the login tab bar and swaps a phone-login or account-login fragment into one content
 * container as the tabs change. The view model receives the measured ping, which it turns into
 * what the screen shows.
 */
package com.lanbevan.wind.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.api.KitApiLoginClient;
import com.lanbevan.wind.databinding.WindActivityLoginBinding;
import com.lanbevan.wind.fragment.LoginByAccountFragment;
import com.lanbevan.wind.fragment.LoginByPhoneFragment;
import com.lanbevan.wind.vm.LoginViewModel;
import com.tencent.tauth.IUiListener;
import com.wind.kit.common.WindActivity;

/**
 * The launcher: logging in by account or by phone, with the round trip to the server in the title.
 */
@Route(path = "/wind/login")
public class LoginActivity extends WindActivity<WindActivityLoginBinding, LoginViewModel> {

    /**
     * Listener for QQ login callbacks; only a cancellation is handled here, and it shows an error
     * toast.
     */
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
        // The toolbar serves as the action bar, with its default title hidden so only the layout's
        // own views show.
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Each tab change builds a new fragment, so a fragment's input is not kept when the user
        // switches back; any checked id other than the phone tab gives the account form.
        binding.tabs.setOnCheckedChangeListener((group, checkedId) ->
                show(checkedId == R.id.wind_login_tab_phone ? new LoginByPhoneFragment() : new LoginByAccountFragment()));
        // After recreation the fragment manager has already restored the old fragment, so the
        // default account form is added only on a first start.
        if (getSupportFragmentManager().findFragmentById(R.id.wind_login_content) == null) {
            show(new LoginByAccountFragment());
        }
        // The view model gets the ping only if the request succeeds; a failure leaves it unset.
        KitApiLoginClient.ping(time -> viewModel.setPing(time));
    }

    private void show(Fragment fragment) {
        // commitNow applies the replacement at once rather than queueing it, so the container
        // holds the new fragment as soon as show returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.wind_login_content, fragment).commitNow();
    }
}
