/*
 * Sets a new login password. The click checks that both fields are equal and at least 6 characters
 * long, then sends only the first field. Success shows a toast and finishes the screen; only
 * ApiException errors produce a message.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.request.ApiSafetyChangePasswordRequest;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.utils.KitKeyBoardUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UserSafetyChangePasswordViewModel extends BaseViewModel {
    public UserSafetyChangePasswordViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Both fields start as "", so a click with nothing typed passes the equality check and fails
     * the length check.
     */
    public ObservableField<String> password1 = new ObservableField<>("");
    public ObservableField<String> password2 = new ObservableField<>("");

    public View.OnClickListener onChangeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KitKeyBoardUtils.hideSoftInput(v);

            // Equality is checked before length. For example, "12345" in both fields matches but
            // fails because 5 < 6.
            if (!password1.get().equals(password2.get())) {
                showErrorToast("两次输入的密码不一致");
                return;
            }

            if (password1.get().length() < 6) {
                showErrorToast("输入的密码太短");
                return;
            }

            changePassword();
        }
    };


    /**
     * Uses a plain Observer, so onError gets any Throwable, and errors that are not ApiException
     * show nothing. No loading dialog is opened.
     */
    private void changePassword() {
        ApiSafetyChangePasswordRequest request = new ApiSafetyChangePasswordRequest();
        request.setNewPassword(password1.get());

        KitApiClient.changePassword(request, new Observer<Optional<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(Optional<String> stringOptional) {
                showSuccessToast("修改成功");
                finishActivity();
            }

            @Override
            public void onError(Throwable e) {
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
