/*
 * Sends a pay password to the server with a type and data. For example,
 * UserSafetyFindPayPasswordActivity asks for type 1 with the checked login password. A loading
 * dialog shows from subscribe until complete, and an error shows as a toast. A success is passed
 * on through the listener.
 */
package com.lanbevan.user.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanbevan.user.api.UserApiClient;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.callback.ApiObserver;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.disposables.Disposable;

/**
 * Sends the confirmed pay password to the server.
 */
public class PayPasswordSetViewModel extends BaseViewModel {
    /**
     * Must be set before a result arrives, because onNext calls it without a null check.
     */
    private PayPasswordSetListener listener;

    public PayPasswordSetViewModel(@NonNull Application application) {
        super(application);
    }

    public void setListener(PayPasswordSetListener listener) {
        this.listener = listener;
    }

    /**
     * The code is the new pay password. The type says what data holds, and the server receives the
     * type and the data with it.
     */
    public void setPasswordCode(String code, int type, String data) {
        UserApiClient.setPayPassword(code, type, data, new ApiObserver<Optional<String>>() {
            @Override
            public void onApiError(ApiException e) {
                showErrorToast(e.getDisplayMessage());
            }

            @Override
            public void onApiComplete() {
                dissmissDialog();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the request to the view model's subscriptions before the dialog shows.
                addSubscribe(d);
                showDialog();
            }

            @Override
            public void onNext(Optional<String> result) {
                // Any value counts as success; its content is not read.
                listener.setPayPasswordSuccess();
            }
        });
    }

    public interface PayPasswordSetListener {
        void setPayPasswordSuccess();
    }
}
