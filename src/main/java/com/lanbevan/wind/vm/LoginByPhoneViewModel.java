/*
 * Backs a phone-number login screen through data binding: the observable fields hold the typed
 * phone number and SMS code, and click listeners request a code or log in. A code request
 * subscribes to a Long stream from KitApiLoginClient that drives a countdown on the button text.
 * The plain getPhoneCodeEnable flag blocks repeat requests until that countdown reaches zero or
 * the request fails. Login first requires agreeProtocol, then builds a request from the current
 * field values, authenticates WindClient with the response, routes to the home screen and finishes
 * the activity.
 */
package com.lanbevan.wind.vm;

import android.app.Application;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.wind.api.KitApiLoginClient;
import com.lanbevan.wind.api.request.ApiLoginByPhoneRequest;
import com.wind.imlib.WindClient;
import com.wind.imlib.api.response.ApiLoginResponse;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.utils.KitKeyBoardUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LoginByPhoneViewModel extends BaseViewModel {

    public ObservableField<String> phone = new ObservableField<>("");

    public ObservableField<String> phoneCode = new ObservableField<>("");

    public ObservableField<String> getPhoneCodeBtnText = new ObservableField<>("获取验证码");

    public ObservableBoolean loginEnable = new ObservableBoolean(true);
    public ObservableBoolean agreeProtocol = new ObservableBoolean(true);

    /**
     * Plain boolean rather than an observable, so the view is never notified of it; it only acts
     * as the guard checked at the top of onGetPhoneCodeClick.
     */
    public boolean getPhoneCodeEnable = true;

    public LoginByPhoneViewModel(@NonNull Application application) {
        super(application);
    }

    //获取验证码
    public View.OnClickListener onGetPhoneCodeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!getPhoneCodeEnable) {
                return;
            }
            KitApiLoginClient.getLoginPhoneCode(phone.get(), new Observer<Long>() {

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // Cleared as soon as the request is subscribed, before any value arrives, so a
                    // second tap during the network call or the countdown returns early instead of
                    // starting a parallel request.
                    getPhoneCodeEnable = false;
                    addSubscribe(d);
                }

                @Override
                public void onNext(@NonNull Long aLong) {
                    // Each emitted value is shown as seconds, e.g. 42 becomes "42s"; when 0
                    // arrives the "0s" text is immediately replaced by the original label and
                    // requests are allowed again.
                    getPhoneCodeBtnText.set(aLong + "s");
                    if (aLong == 0) {
                        getPhoneCodeEnable = true;
                        getPhoneCodeBtnText.set("获取验证码");
                    }

                }

                @Override
                public void onError(@NonNull Throwable e) {
                    if (e instanceof ApiException) {
                        showErrorToast(((ApiException) e).getDisplayMessage());
                    }
                    // Re-enabled on any failure so the user can retry; only ApiException produces
                    // a toast, other errors fail silently.
                    getPhoneCodeEnable = true;
                }

                @Override
                public void onComplete() {

                }
            });
        }
    };

    public TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public View.OnClickListener onClickWaiver = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance().build("/v19/wind/waiver").navigation();
        }
    };

    //登录
    public View.OnClickListener loginClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!agreeProtocol.get()) {
                showErrorToast("请先勾选同意《用户协议和隐私政策》");
                return;
            }

            KitKeyBoardUtils.hideSoftInput(v);
            // Phone and code are read at click time; both default to empty strings, so a request
            // is still built when nothing was typed.
            KitApiLoginClient.loginByPhone(ApiLoginByPhoneRequest.ApiLoginByPhoneRequestBuilder.anApiLoginByPhoneRequest()
                    .withPhone(phone.get())
                    .withPhoneCode(phoneCode.get())
                    .build(), new Observer<ApiLoginResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // The progress dialog opened here is closed in both onNext and onError.
                    showDialog();
                    addSubscribe(d);
                }

                @Override
                public void onNext(@NonNull ApiLoginResponse response) {
                    dissmissDialog();
                    // The client is authenticated before navigating, so the home route starts with
                    // the session already set.
                    WindClient.getInstance().auth(response);
                    ARouter.getInstance().build("/home/kit/").navigation();
                    finishActivity();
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

                }
            });


        }
    };


}
