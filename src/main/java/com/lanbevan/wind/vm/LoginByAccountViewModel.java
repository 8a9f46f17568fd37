/*
 * Backs the account-login form. The constructor fills the fields from the credentials stored in
 * TokenManager. A text watcher enables the login button only for acceptable input. The login click
 * sends the credentials; on success it authenticates WindClient, opens the home route and closes
 * the screen. QQ and WeChat taps do not log in here: they are forwarded to the OnLoginCallback
 * registered by the fragment, and do nothing while none is set.
 */
package com.lanbevan.wind.vm;

import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.wind.R;
import com.lanbevan.wind.api.LoginService;
import com.wind.imlib.WindClient;
import com.wind.imlib.api.request.ApiLoginRequest;
import com.wind.imlib.api.response.ApiLoginResponse;
import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.connect.http.transformer.ApiResponseTransformer;
import com.wind.imlib.utils.KitDeviceUtils;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.utils.KitKeyBoardUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LoginByAccountViewModel extends BaseViewModel {

    public ObservableField<String> mAccount = new ObservableField<>("");
    public ObservableField<String> mPassword = new ObservableField<>("");//密码，
    public ObservableField<String> version = new ObservableField<>();
    public ObservableInt passwordInputTypeIcon = new ObservableInt();
    public ObservableBoolean agreeProtocol = new ObservableBoolean(true);
    public ObservableBoolean loginEnable = new ObservableBoolean();
    public ObservableBoolean showPassword = new ObservableBoolean();
    public ObservableBoolean hasQQ = new ObservableBoolean(false);
    public ObservableBoolean hasWeChat = new ObservableBoolean(false);

    public LoginByAccountViewModel(Application application) {
        super(application);
        String account = TokenManager.getAccount();
        String password = TokenManager.getPassword();
        mAccount.set(account);
        mPassword.set(password);
        version.set("版本：" + KitDeviceUtils.getAppFullVersion());
        passwordInputTypeIcon.set(R.mipmap.ic_login_password_input_hint);
        showPassword.set(false);
        // Each third-party flag is true only when its app id string resource is non-empty, so
        // leaving an id blank turns that option off in the binding.
        hasWeChat.set(!TextUtils.isEmpty(WindClient.getApp().getResources().getString(R.string.wx_app_id)));
        hasQQ.set(!TextUtils.isEmpty(WindClient.getApp().getResources().getString(R.string.qq_app_id)));
    }

    public View.OnClickListener passwordInputSwitchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The icon is chosen from the old flag value before the flag flips, so these two lines
            // must stay in this order. Starting from false, a tap sets the show icon and then
            // true; the next tap restores the hint icon and false.
            passwordInputTypeIcon.set(showPassword.get() ? R.mipmap.ic_login_password_input_hint : R.mipmap.ic_login_password_input_show);
            showPassword.set(!showPassword.get());
        }
    };

    public View.OnClickListener forgetPasswordClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance().build("/wind/login/forget/password/input/account").navigation();
        }
    };

    public View.OnClickListener loginClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // agreeProtocol starts true, so this refusal only appears after the user unticks the
            // box.
            if (!agreeProtocol.get()) {
                showErrorToast("请先勾选同意《用户协议和隐私政策》");
                return;
            }
            KitKeyBoardUtils.hideSoftInput(v);
            authConnection();
        }
    };

    public View.OnClickListener registerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance().build("/wind/kit/register/account").navigation();
        }
    };

    public TextWatcher loginWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String nickname = mAccount.get().trim();  //trim是去掉字符串两端多余的空格
            String mPsw = mPassword.get().trim();  // 去掉文本前后的多余空格
            // Both values are trimmed first. For example, account " bob " with password "abc"
            // gives "bob" and length 3, so the button is enabled. A password of only spaces trims
            // to length 0 and disables it.
            if (!TextUtils.isEmpty(nickname) && mPsw.length() >= 1 && mPsw.length() <= 15) { // 账户密码都不为空时
                loginEnable.set(true);
            } else {
                loginEnable.set(false);
            }
        }
    };

    private void authConnection() {
        // The dialog is dismissed in both onNext and onError, so each ending path closes it once.
        showDialog();
        // Login type 1 and source "mobile" are fixed; only the account and password come from the
        // form.
        ApiLoginRequest apiLoginRequest = ApiLoginRequest.ApiLoginRequestBuilder.anApiLoginRequest()
                .withAccount(mAccount.get())
                .withPassword(mPassword.get())
                .withLoginType(1)
                .withSource("mobile")
                .build();

        LoginService loginService = WindClient.getInstance().
                getHttpConnection().getAsyncRetrofit().create(LoginService.class);

        // zip pairs the delayed 100 with the login response and keeps only the response. So
        // success arrives no sooner than two seconds after subscribing, even if the server answers
        // faster, while an error from either source ends the chain at once. handleResult2 turns
        // the zipped value into the ApiLoginResponse the observer receives. Work runs on io and
        // results arrive on the main thread.
        Observable.zip(Observable.just(100).delay(2, TimeUnit.SECONDS), loginService.login(apiLoginRequest), (integer, apiLoginResponseApiResponse) -> apiLoginResponseApiResponse)
                .compose(ApiResponseTransformer.handleResult2())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiLoginResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(ApiLoginResponse apiLoginResponse) {
                        dissmissDialog();
                        WindClient.getInstance().auth(apiLoginResponse);
                        ARouter.getInstance().build("/home/kit/").navigation();
                        finishActivity();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissDialog();
                        if (e instanceof ApiException) {
                            showErrorToast(((ApiException) e).getDisplayMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public View.OnClickListener onClickWaiver = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance().build("/v19/wind/waiver")
                    .navigation();
        }
    };

    /**
     * Set by LoginByAccountFragment in initData; until then the QQ and WeChat clicks do nothing.
     */
    private OnLoginCallback onLoginCallback;

    public void setOnLoginCallback(OnLoginCallback onLoginCallback) {
        this.onLoginCallback = onLoginCallback;
    }

    public View.OnClickListener onTencentClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onLoginCallback != null) {
                onLoginCallback.onOpenTencent();
            }
        }
    };

    public View.OnClickListener onWeChatClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onLoginCallback != null) {
                onLoginCallback.onOpenWeChat();
            }
        }
    };

    /**
     * Implemented by LoginByAccountFragment, which supplies the Context and Activity that the
     * third-party SDK calls need.
     */
    public interface OnLoginCallback {
        void onOpenTencent();
        void onOpenWeChat();
    }
}
