/*
 * Sets or replaces the user's security question. initData stores the server's question data and
 * the previously verified answer. Commit requires a non-empty answer and then builds a request
 * whose fields depend on the data's flag. Success shows a toast and finishes; only ApiException
 * errors are shown.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.request.UserSafetyQuestionRequest;
import com.wind.imlib.api.response.ApiSafetyQuestionResponse;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UserSafetyQuestionViewModel extends BaseViewModel {
    public UserSafetyQuestionViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Old answer from the previous step; it is used only when replacing an existing question.
     */
    public ObservableField<String> oldAnswer = new ObservableField<>("");
    public ObservableField<String> answer = new ObservableField<>("");
    /**
     * Id of the chosen question. It stays 0 until the view sets it, and 0 is sent as-is.
     */
    public ObservableInt question = new ObservableInt(0);

    /**
     * Set by initData; updateUserSafety dereferences it, so initData has to run first.
     */
    public ObservableField<ApiSafetyQuestionResponse> responseObservableField = new ObservableField<>();

    public void initData(ApiSafetyQuestionResponse response, String oldAnswer) {
        responseObservableField.set(response);
        this.oldAnswer.set(oldAnswer);
    }


    public View.OnClickListener onCommitClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(answer.get())) {
                showErrorToast("请输入答案");
                return;
            }

            updateUserSafety();
        }
    };

    /**
     * When the flag is true, the request has flag 1, answer set to the old answer, questionId set
     * to the first current question, and the new fields set to the typed answer and the chosen id.
     * Otherwise it has flag 2, the typed answer and the chosen id, with the new fields set to ""
     * and 0. For example, chosen id 3 with answer "x" and no flag sends flag 2, questionId 3,
     * answer "x".
     */
    private void updateUserSafety() {
        UserSafetyQuestionRequest request = new UserSafetyQuestionRequest();
        // flag set: a question already exists and is being replaced
        if (responseObservableField.get().isFlag()) {
            request.setAnswer(oldAnswer.get());
            request.setFlag(1);
            request.setQuestionId(responseObservableField.get().getResponses().get(0).getQuestionId());
            request.setNewAnswer(answer.get());
            request.setNewQuestionId(question.get());
        } else {
            request.setAnswer(answer.get());
            request.setFlag(2);
            request.setQuestionId(question.get());
            request.setNewAnswer("");
            request.setNewQuestionId(0);
        }

        // Plain Observer with no loading dialog; errors that are not ApiException show nothing.
        KitApiClient.updateUserSafetyQuestion(request, new Observer<Optional<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(Optional<String> stringOptional) {
                showSuccessToast("设置成功");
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
