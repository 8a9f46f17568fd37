/*
 * Binds the phone-login layout to LoginByPhoneViewModel through three WindFragment overrides: the
 * layout id, the binding variable id for the view model, and a view model from ViewModelProviders
 * scoped to this fragment.
 */
package com.lanbevan.wind.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.databinding.LoginFragmentLoginByPhoneBinding;
import com.lanbevan.wind.vm.LoginByPhoneViewModel;
import com.wind.kit.common.WindFragment;

public class LoginByPhoneFragment extends WindFragment<LoginFragmentLoginByPhoneBinding, LoginByPhoneViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.login_fragment_login_by_phone;
    }

    @Override
    public int initVariableId() {
        return BR.LoginByPhoneVM;
    }

    @Override
    public LoginByPhoneViewModel initViewModel() {
        return ViewModelProviders.of(this).get(LoginByPhoneViewModel.class);
    }
}
