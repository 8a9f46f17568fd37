/*
 * Backs the account-and-password registration screen. A shared TextWatcher recomputes nextEnable
 * from both observable fields, and a click listener toggles password visibility. nextClick checks
 * the protocol box and minimum password length before checkNext asks the server whether the
 * account is available. On success a register-request builder carrying account and password goes
 * to the invite-code, phone-binding or user-info screen, chosen from the server's register config
 * in that priority order, the same order LoginViewModel uses for WeChat sign-up.
 */
package com.lanbevan.wind.vm;

import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.wind.R;
import com.lanbevan.wind.api.KitApiLoginClient;
import com.wind.imlib.api.request.ApiRegisterAccountRequest;
import com.wind.imlib.api.request.ApiRegisterCheckAccountRequest;
import com.wind.imlib.api.response.ApiResponse;
import com.wind.imlib.api.response.RegisterConfig;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class RegisterAccountViewModel extends BaseViewModel {


    //账号
    public ObservableField<String> mAccount = new ObservableField<>("");
    //密码
    public ObservableField<String> mPassword = new ObservableField<>("");

    /**
     * Holds a mipmap resource id; the constructor starts it at the "show" icon.
     */
    public ObservableInt passwordInputTypeIcon = new ObservableInt();

    public ObservableBoolean agreeProtocol = new ObservableBoolean(true);

    //下一步按钮是否可以点击
    public ObservableBoolean nextEnable = new ObservableBoolean();

    public ObservableBoolean showPassword = new ObservableBoolean();

    /**
     * The icon is picked from the state before the flip: from the initial false, one tap sets the
     * hint icon and showPassword true, and a second tap restores the show icon and false.
     */
    public View.OnClickListener passwordInputSwitchClick = (v) -> {
        //切换密码显示风格
        passwordInputTypeIcon.set(showPassword.get() ?
                R.mipmap.ic_login_password_input_show :
                R.mipmap.ic_login_password_input_hint);
        showPassword.set(!showPassword.get());
    };


    //下一步
    public View.OnClickListener nextClick = (v) -> {

        if (!agreeProtocol.get()) {
            showErrorToast("请先勾选同意《用户协议和隐私政策》");
            return;
        }

        // Length is checked untrimmed here, unlike the watcher, which trims before its 6 to 16
        // check.
        if (mPassword.get().length() < 6) {
            showErrorToast("密码太短了");

            Timber.e("password is to short");

            return;
        }


        checkNext();


    };

    private void checkNext() {
        ApiRegisterCheckAccountRequest request = ApiRegisterCheckAccountRequest.ApiRegisterCheckAccountRequestBuilder.anApiRegisterCheckAccountRequest()
                .withAccount(mAccount.get())
                .build();
        // The dialog opened on subscribe is closed in onError or onComplete, including after the
        // early returns in onNext.
        KitApiLoginClient.checkAccount(request, new Observer<RegisterConfig>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                showDialog();
            }

            @Override
            public void onNext(@NonNull RegisterConfig registerConfig) {
                // A non-success availability code means the account is rejected; the server's
                // message is shown and no screen opens.
                if (registerConfig.getAvailable().getCode() != ApiResponse.SUCCESS) {
                    //账号不可用
                    showErrorToast(registerConfig.getAvailable().getMsg());
                    return;
                }


                //校验通过,获取当前需要的下一步配置
                ApiRegisterAccountRequest.ApiRegisterAccountRequestBuilder builder = ApiRegisterAccountRequest.ApiRegisterAccountRequestBuilder.anApiRegisterAccountRequest()
                        .withAccount(mAccount.get())
                        .withPassword(mPassword.get());
                // Same invite, then phone, then user-info priority as WeChat sign-up; the activity
                // is not finished here, so this screen stays on the back stack.
                if (registerConfig.getResponse().getEnableInviteCode() == 1) {
                    //需要输入邀请码
                    ARouter.getInstance().build("/wind/kit/register/invite")
                            .withParcelable("builder", builder)
                            .withBoolean("phone", registerConfig.getResponse().getEnableCheckPhone() == 1)
                            .withInt("ignore", registerConfig.getResponse().getEnableCheckInviteCode() == 1 ? View.GONE : View.VISIBLE)
                            .navigation();
                    return;
                }

                // Reached only without an invite step, so inviteCode is passed as empty.
                if (registerConfig.getResponse().getEnableCheckPhone() == 1) {
                    ARouter.getInstance().build("/wind/kit/register/phone")
                            .withParcelable("builder", builder)
                            .withString("inviteCode", "")
                            .navigation();
                    return;
                }

                // Unlike the WeChat path, account and password are also passed as separate extras
                // besides the builder.
                ARouter.getInstance().build("/wind/kit/register/user/info")
                        .withParcelable("builder", builder)
                        .withString("account", mAccount.get())
                        .withString("password", mPassword.get())
                        .navigation();

            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }

                dissmissDialog();
            }

            @Override
            public void onComplete() {
                dissmissDialog();
            }
        });
    }


    public View.OnClickListener loginClick = v -> {
        //跳转到登录界面
        ARouter.getInstance().build("/wind/login").navigation();
    };

    public TextWatcher registerWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Reads the bound fields rather than the Editable, so one watcher can serve both
            // inputs and always judges them together.
            String userAccount = mAccount.get().trim();
            String password = mPassword.get().trim();


            // Example: account "bob" with password " abc12 " trims to 5 characters, so next stays
            // disabled; 6 to 16 characters with a non-blank account enable it.
            if (!TextUtils.isEmpty(userAccount) && password.length() >= 6 && password.length() <= 16) {
                nextEnable.set(true);
                return;
            }
            nextEnable.set(false);
        }
    };

    public View.OnClickListener onClickWaiver = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance().build("/v19/wind/waiver").navigation();
        }
    };


    public RegisterAccountViewModel(@NonNull Application application) {
        super(application);
        passwordInputTypeIcon.set(R.mipmap.ic_login_password_input_show);
        showPassword.set(false);
    }

}
