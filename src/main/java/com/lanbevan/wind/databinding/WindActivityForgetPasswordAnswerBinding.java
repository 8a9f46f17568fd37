/*
 * Binds the security-question answer screen. The view model's current question is shown as text,
 * the answer field writes into vm.answer, and the next and forgot-answer views receive the view
 * model's click listeners. Two observables, ids 0 and 1, trigger rebinds.
 */
package com.lanbevan.wind.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.api.response.ApiForgetPasswordCheckAccountResponse;
import com.lanbevan.wind.vm.ForgetPasswordInputAnswerViewModel;

public class WindActivityForgetPasswordAnswerBinding extends ViewDataBinding {
    private final TextView question;
    private final EditText answer;
    private ForgetPasswordInputAnswerViewModel vm;

    public WindActivityForgetPasswordAnswerBinding(DataBindingComponent component, View root) {
        super(component, root, 2);
        question = root.findViewById(R.id.tv_forget_question);
        answer = root.findViewById(R.id.et_forget_answer);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.ForgetPasswordAnswerVM) {
            return false;
        }
        vm = (ForgetPasswordInputAnswerViewModel) value;
        TextViewBindingAdapter.setTextWatcher(answer, null, null, null, () -> vm.answer.set(answer.getText().toString()));
        getRoot().findViewById(R.id.btn_forget_answer_next).setOnClickListener(vm.onNextClick);
        getRoot().findViewById(R.id.tv_forget_answer_forgot).setOnClickListener(vm.forgetAnswerClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.question);
        ApiForgetPasswordCheckAccountResponse.ResponsesBean bean = vm.question.get();
        // When vm.question holds no question, a fixed Chinese notice saying the account has no
        // security question is shown; otherwise the question text is shown.
        TextViewBindingAdapter.setText(question, bean == null ? "该账号未设置密保问题" : bean.getQuestion());
        updateRegistration(1, vm.answer);
        // Pushing vm.answer back keeps the field in step when the view model clears or changes it;
        // text equal to what is shown is not reapplied.
        TextViewBindingAdapter.setText(answer, vm.answer.get());
    }
}
