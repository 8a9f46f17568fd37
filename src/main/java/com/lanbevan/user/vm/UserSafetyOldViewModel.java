/*
 * First step of changing the security question. initData stores the server's question data. Commit
 * checks the typed old answer against the current account and the first question's id. On success
 * it routes to "/user/safety/question/" with the question data and the old answer, then finishes.
 * The forget-answer click shows a dialog with the contact information from the same data.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.request.ApiSecretProtectionVerifyRequest;
import com.wind.imlib.api.response.ApiSafetyQuestionResponse;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.connect.http.callback.ApiObserver;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.common.CommDialog;

import io.reactivex.disposables.Disposable;

public class UserSafetyOldViewModel extends BaseViewModel {
    public UserSafetyOldViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Set by initData. Both click listeners dereference it, so initData has to run before either
     * click.
     */
    public ObservableField<ApiSafetyQuestionResponse> apiSafetyQuestionResponseObservableField = new ObservableField<>();
    public ObservableField<String> answer = new ObservableField<String>("");

    public void initData(ApiSafetyQuestionResponse response) {
        apiSafetyQuestionResponseObservableField.set(response);

    }


    public View.OnClickListener onCommitClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // TextUtils.isEmpty treats null and "" the same, so both stop here with a toast.
            if (TextUtils.isEmpty(answer.get())) {
                showErrorToast("请输入旧的密保答案");
                return;
            }

            ApiSecretProtectionVerifyRequest request = new ApiSecretProtectionVerifyRequest();
            request.setAccount(TokenManager.getAccount());
            // Only the first entry of getResponses() is used for the question id.
            request.setQuestionId(apiSafetyQuestionResponseObservableField.get().getResponses().get(0).getQuestionId());
            request.setAnswer(answer.get());

            KitApiClient.verifySecretQuestion(request, new ApiObserver<Optional<String>>() {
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

                    addSubscribe(d);
                    showDialog();
                }

                @Override
                public void onNext(Optional<String> stringOptional) {
                    // The extras keys "response" and "oldAnswer" must match what the receiving
                    // screen reads. The old answer is passed along so the next step can send it as
                    // proof when replacing the question.
                    ARouter.getInstance().build("/user/safety/question/")
                            .withParcelable("response", apiSafetyQuestionResponseObservableField.get())
                            .withString("oldAnswer", answer.get())
                            .navigation();

                    finishActivity();
                }
            });
        }
    };

    public View.OnClickListener answerForgetClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An informational dialog with one button and an empty title; both callbacks do
            // nothing.
            showCommDialog("", "联系管理员："+apiSafetyQuestionResponseObservableField.get().getContactInformation(), "确定", false, new CommDialog.CommCallable() {
                @Override
                public void onResult() {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    };


}
