/*
 * Handles the SMS-code step of registration. Each change in the code widget updates mCode and
 * enables next at exactly six characters. Next checks the phone stored earlier in the builder
 * together with the typed code; on success it records the code in the builder and routes to the
 * user-info step. initData must set the builder before next is clicked.
 */
package com.lanbevan.wind.vm;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.wind.api.KitApiLoginClient;
import com.lanbevan.wind.api.request.ApiCheckPhoneCodeRequest;
import com.wind.imlib.api.request.ApiRegisterAccountRequest;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.ui.widget.WindCodeInputView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RegisterPhoneCodeViewModel extends BaseViewModel {

    public ObservableBoolean nextEnable = new ObservableBoolean();
    public ObservableField<String> mCode = new ObservableField<>("");
    public ApiRegisterAccountRequest.ApiRegisterAccountRequestBuilder builder;

    public RegisterPhoneCodeViewModel(Application application) {
        super(application);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initData(ApiRegisterAccountRequest.ApiRegisterAccountRequestBuilder builder) {
        this.builder = builder;
    }

    public View.OnClickListener nextClick = v -> {
        // The builder is built here only to read the phone number saved by the previous step.
        ApiCheckPhoneCodeRequest phoneCodeRequest = ApiCheckPhoneCodeRequest.ApiCheckPhoneCodeRequestBuilder.anApiCheckPhoneCodeRequest()
                .withPhone(builder.build().getPhone())
                .withPhoneCode(mCode.get())
                .build();

        KitApiLoginClient.checkPhoneCode(phoneCodeRequest, new Observer<Optional<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(Optional<String> optional) {
                // The code reaches the builder only after the server accepts it; the Optional
                // payload is ignored.
                builder.withPhoneCode(mCode.get());
                ARouter.getInstance().build("/wind/kit/register/user/info")
                        .withParcelable("builder", builder)
                        .navigation();
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ApiException)
                    showErrorToast(((ApiException) e).getDisplayMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    };

    public WindCodeInputView.ContentChangeListener changeListener = new WindCodeInputView.ContentChangeListener() {
        @Override
        public void onChange(String content) {
            // Six characters enable next and any other length disables it, so '12345' disables.
            // mCode is updated on every change, so it always holds the widget's latest content.
            if (content.length() == 6) {
                nextEnable.set(true);
            } else
                nextEnable.set(false);
            mCode.set(content);
        }

        @Override
        public void onComplete(String content) {

        }
    };

}
