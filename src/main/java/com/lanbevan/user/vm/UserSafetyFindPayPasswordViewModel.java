/*
 * Checks the user's login password before a new payment password can be set. A click sends
 * loginPassword to the server. When the reply is true, the registered callable gets that same
 * password string; a false reply ends silently with no toast.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.lanbevan.user.api.UserApiClient;
import com.lanbevan.user.api.request.ApiCheckLoginPasswordRequest;
import com.wind.imlib.connect.http.callback.ApiObserver;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.disposables.Disposable;

public class UserSafetyFindPayPasswordViewModel extends BaseViewModel {

    public interface UserSafetyFindPasswordCallable {
        void onSetPayPasswordForResult(String payPassword);
    }

    public UserSafetyFindPayPasswordViewModel(@NonNull Application application) {
        super(application);
    }

    private UserSafetyFindPasswordCallable userSafetyFindPasswordCallable;



    /**
     * Has no initial value, so get() returns null until the bound input sets it.
     */
    public ObservableField<String> loginPassword = new ObservableField<>();
    public ObservableBoolean commitButtonEnable = new ObservableBoolean(false);
    public View.OnClickListener onFinishClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkLoginPassword();
        }
    };


    private void checkLoginPassword() {
        ApiCheckLoginPasswordRequest request = new ApiCheckLoginPasswordRequest();
        request.setPassword(loginPassword.get());

        // The request object is captured by the observer and read again in onNext.
        UserApiClient.checkLoginPassword(request, new ApiObserver<Boolean>() {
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
                showDialog();
                addSubscribe(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // A false reply returns here without any message, and the callable is not invoked.
                if (!aBoolean) {
                    return;
                }

                if (userSafetyFindPasswordCallable != null) {
                    // Passes the password as it was when the request was built, not the current
                    // field value.
                    userSafetyFindPasswordCallable.onSetPayPasswordForResult(request.getPassword());

                }
            }
        });
    }

    /**
     * May be left unset; onNext then skips the callback.
     */
    public void setUserSafetyFindPasswordCallable(UserSafetyFindPasswordCallable userSafetyFindPasswordCallable) {
        this.userSafetyFindPasswordCallable = userSafetyFindPasswordCallable;
    }


}
