/*
 * Registration step for the SMS code sent to the phone. It receives the request builder through
 * ARouter and passes it to the view model in initData. The base class supplies the layout, the
 * binding variable and the view model from the overrides.
 */
package com.lanbevan.wind.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.databinding.WindActivityRegisterPhoneCodeBinding;
import com.lanbevan.wind.vm.RegisterPhoneCodeViewModel;
import com.wind.imlib.api.request.ApiRegisterAccountRequest;
import com.wind.kit.common.WindActivity;

@Route(path = "/wind/kit/register/phone/code")
public class RegisterPhoneCodeActivity extends WindActivity<WindActivityRegisterPhoneCodeBinding, RegisterPhoneCodeViewModel> {

    @Autowired(name = "builder")
    public ApiRegisterAccountRequest.ApiRegisterAccountRequestBuilder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection has to come first, so builder is set before the base class goes on to its
        // setup.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.wind_activity_register_phone_code;
    }

    @Override
    public int initVariableId() {
        return BR.RegisterPhoneCodeVM;
    }

    @Override
    public RegisterPhoneCodeViewModel initViewModel() {
        return ViewModelProviders.of(this).get(RegisterPhoneCodeViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initData(builder);
    }
}
