/*
 * Invite-code step of registration. It gets the registration request builder filled by the earlier
 * steps, a flag telling whether the phone path was taken, and an ignore value. After ARouter
 * injects these fields, initData hands all three to the view model.
 */
package com.lanbevan.wind.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.databinding.WindActivityRegisterInviteBinding;
import com.lanbevan.wind.vm.RegisterInviteViewModel;
import com.wind.imlib.api.request.ApiRegisterAccountRequest;
import com.wind.kit.common.WindActivity;

@Route(path = "/wind/kit/register/invite")
public class RegisterInviteActivity extends WindActivity<WindActivityRegisterInviteBinding, RegisterInviteViewModel> {

    @Autowired(name = "builder")
    public ApiRegisterAccountRequest.ApiRegisterAccountRequestBuilder builder;

    @Autowired(name = "phone")
    public boolean phone;

    @Autowired(name = "ignore")
    public int ignore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields must be injected before super.onCreate, so they are set before the base class
        // goes on to its setup.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.wind_activity_register_invite;
    }

    @Override
    public int initVariableId() {
        return BR.RegisterInviteVM;
    }

    @Override
    public RegisterInviteViewModel initViewModel() {
        return ViewModelProviders.of(this).get(RegisterInviteViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // Builder comes first so the view model holds the request before the flag and the ignore
        // value are applied.
        viewModel.initData(builder);
        viewModel.setPhone(phone);
        // ignore is an observable field the layout can bind to directly, so it is set rather than
        // passed through a method.
        viewModel.ignore.set(ignore);
    }
}
