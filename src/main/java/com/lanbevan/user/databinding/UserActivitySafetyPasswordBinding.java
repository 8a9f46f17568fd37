package com.lanbevan.user.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.UserSafetyChangePasswordViewModel;

public class UserActivitySafetyPasswordBinding extends ViewDataBinding {
    private final EditText password1;
    private final EditText password2;
    private UserSafetyChangePasswordViewModel vm;

    public UserActivitySafetyPasswordBinding(DataBindingComponent component, View root) {
        super(component, root, 2);
        password1 = root.findViewById(R.id.user_safety_password1);
        password2 = root.findViewById(R.id.user_safety_password2);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.UserSafetyChangePasswordVM) {
            return false;
        }
        vm = (UserSafetyChangePasswordViewModel) value;
        TextViewBindingAdapter.setTextWatcher(password1, null, null, null, () -> vm.password1.set(password1.getText().toString()));
        TextViewBindingAdapter.setTextWatcher(password2, null, null, null, () -> vm.password2.set(password2.getText().toString()));
        getRoot().findViewById(R.id.user_safety_password_commit).setOnClickListener(vm.onChangeClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.password1);
        TextViewBindingAdapter.setText(password1, vm.password1.get());
        updateRegistration(1, vm.password2);
        TextViewBindingAdapter.setText(password2, vm.password2.get());
    }
}
