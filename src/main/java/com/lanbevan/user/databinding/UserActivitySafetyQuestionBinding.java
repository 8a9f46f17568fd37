/*
 * Binds the screen for setting a safety question. It shows the current question, records which
 * question button is checked, mirrors the answer box into the model, and wires the commit button.
 * Two observable slots are used: 0 for the question response and 1 for the answer. The chosen
 * question travels only from the view to the model, and the layout's radio buttons must carry
 * numeric string tags for it to parse.
 */
package com.lanbevan.user.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.UserSafetyQuestionViewModel;
import com.wind.imlib.api.response.ApiSafetyQuestionResponse;

public class UserActivitySafetyQuestionBinding extends ViewDataBinding {
    private final TextView current;
    private final RadioGroup questions;
    private final EditText answer;
    private UserSafetyQuestionViewModel vm;

    public UserActivitySafetyQuestionBinding(DataBindingComponent component, View root) {
        // Two slots, for the response and the answer. The question choice is not observed.
        super(component, root, 2);
        current = root.findViewById(R.id.user_safety_question_current);
        questions = root.findViewById(R.id.user_safety_questions);
        answer = root.findViewById(R.id.user_safety_question_answer);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.UserSafetyQuestionVM) {
            return false;
        }
        vm = (UserSafetyQuestionViewModel) value;
        // Each question's button carries the question's id as its tag.
        questions.setOnCheckedChangeListener((group, id) -> vm.question.set(Integer.parseInt((String) group.findViewById(id).getTag())));
        // Every edit copies the full answer text into the model.
        TextViewBindingAdapter.setTextWatcher(answer, null, null, null, () -> vm.answer.set(answer.getText().toString()));
        // The commit handler is taken from the model once, when it is set.
        getRoot().findViewById(R.id.user_safety_question_commit).setOnClickListener(vm.onCommitClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        // Registering the response before the null check means its later arrival triggers a
        // rebind.
        updateRegistration(0, vm.responseObservableField);
        ApiSafetyQuestionResponse response = vm.responseObservableField.get();
        // The current question is shown only when the response exists and its flag is true. In any
        // other case the label is cleared rather than left stale.
        TextViewBindingAdapter.setText(current, response == null || !response.isFlag() ? null : "原问题：" + response.getResponses().get(0).getQuestion());
        updateRegistration(1, vm.answer);
        // setText skips text equal to what the box already holds, so the echo of typing does not
        // move the cursor.
        TextViewBindingAdapter.setText(answer, vm.answer.get());
    }
}
