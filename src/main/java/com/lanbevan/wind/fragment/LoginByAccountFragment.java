/*
 * Runs the account-login screen. It binds the layout to LoginByAccountViewModel, limits both text
 * fields to letters and digits with length caps, and hides the third-party login tips and content.
 * It also registers itself as the view model's callback, so QQ and WeChat button taps end up in
 * onOpenTencent and onOpenWeChat. init reads views through binding and getView(), so it only works
 * once the view exists.
 */
package com.lanbevan.wind.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.activity.LoginActivity;
import com.lanbevan.wind.databinding.LoginFragmentLoginByAccountBinding;
import com.lanbevan.wind.vm.LoginByAccountViewModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.wind.kit.common.WindFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginByAccountFragment extends WindFragment<LoginFragmentLoginByAccountBinding, LoginByAccountViewModel> implements LoginByAccountViewModel.OnLoginCallback {

    /**
     * 过滤类型
     */
    InputFilter typeFilter = (source, start, end, dest, dstart, dend) -> {
        String limit = "[a-zA-Z0-9]+";//正则
        Pattern pattern = Pattern.compile(limit);
        Matcher matcher = pattern.matcher(source.toString());
        if (!matcher.matches()) {
            return "";
        }
        return null;
    };

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.login_fragment_login_by_account;
    }

    @Override
    public void initData() {
        super.initData();
        init();
        viewModel.setOnLoginCallback(this);
    }

    @Override
    public int initVariableId() {
        return BR.LoginByAccountVM;
    }

    @Override
    public LoginByAccountViewModel initViewModel() {
        return ViewModelProviders.of(this).get(LoginByAccountViewModel.class);
    }

    private void init() {
        // Filters run in array order, so the character check comes before the cap. The account
        // stops at 13 characters and the password at 15, which matches the 15 upper bound in the
        // view model's watcher.
        binding.etLoginAccount.setFilters(new InputFilter[]{typeFilter, new InputFilter.LengthFilter(13)});
        binding.etLoginPassword.setFilters(new InputFilter[]{typeFilter, new InputFilter.LengthFilter(15)});

        TextView mTvThirdTips = getView().findViewById(R.id.tv_login_third_tips);
        View mTvThirdContent = getView().findViewById(R.id.activity_login_ll_thrid_content);
        mTvThirdTips.setVisibility(View.INVISIBLE);
        mTvThirdContent.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onOpenTencent() {
        Tencent tencent = Tencent.createInstance(getResources().getString(R.string.qq_app_id), getContext());

        // Login starts only when there is no valid session; with a valid session the tap does
        // nothing here. The result goes to the listener held by the host, so this fragment must be
        // hosted by LoginActivity or the cast throws.
        if (!tencent.isSessionValid()) {
            tencent.login(getActivity(), "all", ((LoginActivity) getActivity()).kitTencentLoginListener);
        }
    }

    @Override
    public void onOpenWeChat() {
        // The WeChat app id comes from the same string resource the view model checks to decide
        // hasWeChat.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), getResources().getString(R.string.wx_app_id), true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "fcim";
        wxapi.sendReq(req);
    }
}
