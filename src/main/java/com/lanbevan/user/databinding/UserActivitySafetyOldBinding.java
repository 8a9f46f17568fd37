/*
 * Binds the screen that asks the old safety question. The question text comes from the view
 * model's response field, and the typed answer flows into the model and is echoed back. Two
 * observable slots are used: 0 for the response and 1 for the answer. The commit and the
 * forgotten-answer buttons are wired when the model is set.
 */
package com.lanbevan.user.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.UserSafetyOldViewModel;
import com.wind.imlib.api.response.ApiSafetyQuestionResponse;

public class UserActivitySafetyOldBinding extends ViewDataBinding {
    private final TextView question;
    private final EditText answer;
    private UserSafetyOldViewModel vm;

    public UserActivitySafetyOldBinding(DataBindingComponent component, View root) {
        // Two slots, matching the registrations at 0 and 1 in executeBindings.
        super(component, root, 2);
        question = root.findViewById(R.id.user_safety_old_question);
        answer = root.findViewById(R.id.user_safety_old_answer);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.UserSafetyOldVM) {
            return false;
        }
        vm = (UserSafetyOldViewModel) value;
        // Typing writes the answer into the model, which in turn re-runs executeBindings through
        // slot 1.
        TextViewBindingAdapter.setTextWatcher(answer, null, null, null, () -> vm.answer.set(answer.getText().toString()));
        getRoot().findViewById(R.id.user_safety_old_commit).setOnClickListener(vm.onCommitClick);
        getRoot().findViewById(R.id.user_safety_old_forget).setOnClickListener(vm.answerForgetClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        // The response is registered before it is read, so a response that arrives later refreshes
        // the question.
        updateRegistration(0, vm.apiSafetyQuestionResponseObservableField);
        ApiSafetyQuestionResponse response = vm.apiSafetyQuestionResponseObservableField.get();
        // Only the first entry of the response list is shown. A null response clears the question
        // text.
        TextViewBindingAdapter.setText(question, response == null ? null : response.getResponses().get(0).getQuestion());
        updateRegistration(1, vm.answer);
        // The echo of the typed text is a no-op because setText skips text equal to what the view
        // already shows.
        TextViewBindingAdapter.setText(answer, vm.answer.get());
    }
}
