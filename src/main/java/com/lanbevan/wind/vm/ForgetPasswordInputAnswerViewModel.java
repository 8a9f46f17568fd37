/*
 * Handles the security-question step of password recovery. initData takes the account-check
 * response and the account from the previous step and shows the first question. The next button
 * sends the typed answer for that question to the server. On success it routes to the new-password
 * screen with the account, question id and answer, then closes this screen. The forget-answer
 * button shows a dialog with the contact information from the same response.
 */
package com.lanbevan.wind.vm;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.wind.api.KitApiLoginClient;
import com.lanbevan.wind.api.request.ApiForgetPasswordVerifyQuestionRequest;
import com.lanbevan.wind.api.response.ApiForgetPasswordCheckAccountResponse;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.common.CommDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ForgetPasswordInputAnswerViewModel extends BaseViewModel {

    /**
     * Keeps the whole check response so the forget-answer dialog can read its contact information
     * later. It is null until initData runs.
     */
    public ObservableField<ApiForgetPasswordCheckAccountResponse> responseObservableField = new ObservableField<>();
    public ObservableField<ApiForgetPasswordCheckAccountResponse.ResponsesBean> question = new ObservableField<>();
    public ObservableField<String> answer = new ObservableField<>();

    private String account;

    public View.OnClickListener onNextClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            verfiyQuestion();
        }
    };

    public View.OnClickListener forgetAnswerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both dialog callbacks are empty, so the dialog only displays the contact text and
            // does nothing on either choice.
            showCommDialog("", "联系管理员：" + responseObservableField.get().getSecretProtectionContactInformation(),"确定", false, new CommDialog.CommCallable() {
                @Override
                public void onResult() {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    };

    public void initData(ApiForgetPasswordCheckAccountResponse response, String account) {
        responseObservableField.set(response);
        this.account = account;
        // When the response lists no questions, question stays null, and verfiyQuestion then
        // returns without sending anything.
        if (response.getResponses().isEmpty()) {
            return;
        }
        question.set(response.getResponses().get(0));
    }

    public ForgetPasswordInputAnswerViewModel(Application application) {
        super(application);
    }

    private void verfiyQuestion() {
        // Covers the no-question case left by initData. The answer is not checked and is sent as
        // it stands, even if null or empty.
        if (question.get() == null) return;
        ApiForgetPasswordVerifyQuestionRequest request = new ApiForgetPasswordVerifyQuestionRequest();
        request.setAccount(account);
        request.setAnswer(answer.get());
        request.setQuestionId(question.get().getQuestionId());

        KitApiLoginClient.forgetPasswordVerifyQuestion(request, new Observer<Optional<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(Optional<String> stringOptional) {
                // These values are the ones the reset request needs on the next screen. They are
                // read again from the fields at the moment of success.
                ARouter.getInstance().build("/wind/login/forget/password/input/new/password")
                        .withString("account", account)
                        .withInt("questionId", question.get().getQuestionId())
                        .withString("answer", answer.get())
                        .navigation();
                finishActivity();
            }

            @Override
            public void onError(Throwable e) {
                // Only ApiException carries a display message; any other throwable ends with no
                // feedback.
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
