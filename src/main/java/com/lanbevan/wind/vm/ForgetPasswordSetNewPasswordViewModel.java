/*
 * Collects a new password, confirms it, and submits it together with the account, question id and
 * answer passed in by init. init must be called before the button is pressed. A successful reset
 * shows a toast and closes the screen; API errors show their display message.
 */
package com.lanbevan.wind.vm;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableField;

import com.lanbevan.wind.api.KitApiLoginClient;
import com.lanbevan.wind.api.request.ApiResetPasswordRequest;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ForgetPasswordSetNewPasswordViewModel extends BaseViewModel {

    /**
     * Both fields start as empty strings, so the equals call in onNextClick has a non-null
     * receiver before the user types anything.
     */
    public ObservableField<String> password1 = new ObservableField<>("");
    public ObservableField<String> password2 = new ObservableField<>("");

    private String account;
    private int questionId;
    private String answer;

    public View.OnClickListener onNextClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only equality is checked, so two matching empty strings pass this test and are
            // submitted.
            if (!password1.get().equals(password2.get())) {
                showErrorToast("请输入相同的密码");
                return;
            }

            changeNewPassword();
        }
    };

    public void init(String account, int questionId, String answer) {
        this.account = account;
        this.questionId = questionId;
        this.answer = answer;
    }

    public ForgetPasswordSetNewPasswordViewModel(Application application) {
        super(application);
    }

    private void changeNewPassword() {
        ApiResetPasswordRequest request = new ApiResetPasswordRequest();
        request.setAccount(account);
        request.setAnswer(answer);
        request.setQuestionId(questionId);
        // password1 is sent because it is known to equal password2 at this point.
        request.setPassword(password1.get());
        KitApiLoginClient.resetPassword(request, new Observer<Optional<String>>() {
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
                // Throwables other than ApiException end without any toast.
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
