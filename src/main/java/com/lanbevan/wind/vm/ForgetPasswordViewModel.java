/*
 * Starts password recovery. The user enters an account and the next button sends it to the server.
 * A non-null response is passed as a parcelable, together with the account, to the
 * security-question screen, and then this screen closes.
 */
package com.lanbevan.wind.vm;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.wind.api.KitApiLoginClient;
import com.lanbevan.wind.api.request.ApiForgetPasswordCheckAccountRequest;
import com.lanbevan.wind.api.response.ApiForgetPasswordCheckAccountResponse;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ForgetPasswordViewModel extends BaseViewModel {

    /**
     * Starts as an empty string, so an untouched field still sends a non-null account.
     */
    public ObservableField<String> account = new ObservableField<>("");

    public View.OnClickListener onNextClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkAccount();
        }
    };

    public ForgetPasswordViewModel(Application application) {
        super(application);
    }

    private void checkAccount() {
        ApiForgetPasswordCheckAccountRequest request = new ApiForgetPasswordCheckAccountRequest();
        request.setAccount(account.get());

        KitApiLoginClient.forgetPasswordCheckAccount(request, new Observer<Optional<ApiForgetPasswordCheckAccountResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(Optional<ApiForgetPasswordCheckAccountResponse> stringOptional) {
                ApiForgetPasswordCheckAccountResponse response = stringOptional.get();
                // When the response is null, nothing happens and the user stays on this screen
                // with no message.
                if (response != null) {
                    ARouter.getInstance().build("/wind/login/forget/password/input/answer")
                            .withParcelable("response", response)
                            .withString("account", account.get())
                            .navigation();
                    finishActivity();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors other than ApiException are dropped without a toast.
                if (e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
