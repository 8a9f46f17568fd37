/*
 * Receives WeChat's callback intents through the SDK's IWXAPI: onCreate and onNewIntent each pass
 * the intent to handleIntent, which calls back onResp. A successful sign-in response hands its
 * authorization code to LoginViewModel.wxLogin, shown on the login screen's layout; any other
 * response finishes the activity.
 */
package com.lanbevan.im.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.databinding.WindActivityLoginBinding;
import com.lanbevan.wind.vm.LoginViewModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wind.kit.common.WindActivity;

/**
 * WeChat returns here after its sign-in; the code it hands over logs in, or leads into registration.
 */
public class WXEntryActivity extends WindActivity<WindActivityLoginBinding, LoginViewModel> implements IWXAPIEventHandler {
    /**
     * Created in onCreate; onNewIntent relies on it being set already.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest callback when the activity is reused for a new
        // intent instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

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

    /**
     * Requests started from WeChat are ignored; only responses lead anywhere.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Both checks are needed: a response of another kind, or a sign-in that did not end in
        // ERR_OK, closes the screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            viewModel.wxLogin(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }
}
