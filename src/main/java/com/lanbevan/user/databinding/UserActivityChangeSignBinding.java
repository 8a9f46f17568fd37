/*
 * Binds the signature edit screen in both directions, straight on ViewDataBinding. Typing copies
 * the EditText's text into vm.signObservable. executeBindings copies signObservable back into the
 * EditText, which is watched at the one slot the constructor declares.
 */
package com.lanbevan.user.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.ChangeUserSignViewModel;

public class UserActivityChangeSignBinding extends ViewDataBinding {
    private final EditText sign;
    private ChangeUserSignViewModel vm;

    public UserActivityChangeSignBinding(DataBindingComponent component, View root) {
        super(component, root, 1);
        sign = root.findViewById(R.id.user_change_sign);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.ChangeUserSignVM) {
            return false;
        }
        vm = (ChangeUserSignViewModel) value;
        // Runs on each text change. TextViewBindingAdapter skips the setText in executeBindings
        // when the text is already equal, which keeps this round trip from looping.
        TextViewBindingAdapter.setTextWatcher(sign, null, null, null, () -> vm.signObservable.set(sign.getText().toString()));
        getRoot().findViewById(R.id.user_change_sign_commit).setOnClickListener(vm.onSignChangePostClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.signObservable);
        TextViewBindingAdapter.setText(sign, vm.signObservable.get());
    }
}
