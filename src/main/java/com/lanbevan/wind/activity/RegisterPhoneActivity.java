/*
 * Registration step for entering a phone number. The activity passes the request builder to the
 * view model and registers itself as its callback; the view model then reports whether the input
 * has an error, and the activity shows or hides the error label to match.
 */
package com.lanbevan.wind.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.databinding.WindActivityRegisterPhoneBinding;
import com.lanbevan.wind.vm.RegisterPhoneViewModel;
import com.wind.imlib.api.request.ApiRegisterAccountRequest;
import com.wind.kit.common.WindActivity;

@Route(path = "/wind/kit/register/phone")
public class RegisterPhoneActivity extends WindActivity<WindActivityRegisterPhoneBinding, RegisterPhoneViewModel> implements RegisterPhoneViewModel.RegisterPhoneVMCallback {

    @Autowired(name = "builder")
    public ApiRegisterAccountRequest.ApiRegisterAccountRequestBuilder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inject before super.onCreate so builder is set before the base class goes on to its
        // setup.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.wind_activity_register_phone;
    }

    @Override
    public int initVariableId() {
        return BR.RegisterPhoneVM;
    }

    @Override
    public RegisterPhoneViewModel initViewModel() {
        return ViewModelProviders.of(this).get(RegisterPhoneViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initData(builder);
        // Registered after initData(builder), so the builder is in place before the view model
        // starts calling back.
        viewModel.setRegisterPhoneVMCallback(this);
    }

    @Override
    public void onInputChange(boolean hasError) {
        // GONE rather than INVISIBLE, so the label takes no room when there is no error.
        binding.inputError.setVisibility(hasError ? View.VISIBLE : View.GONE);
    }
}
