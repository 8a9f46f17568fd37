/*
 * Binds the screen that checks the login password. The password box is mirrored into the model's
 * loginPassword in both directions through one slot, and the finish button is wired.
 */
package com.lanbevan.user.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.UserSafetyFindPayPasswordViewModel;

public class UserActivitySafetyPayPasswordBinding extends ViewDataBinding {
    private final EditText password;
    private UserSafetyFindPayPasswordViewModel vm;

    public UserActivitySafetyPayPasswordBinding(DataBindingComponent component, View root) {
        // One slot, matching the single loginPassword registration.
        super(component, root, 1);
        password = root.findViewById(R.id.user_safety_login_password);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.UserSafetyFindPayPasswordVM) {
            return false;
        }
        vm = (UserSafetyFindPayPasswordViewModel) value;
        // Each edit stores the box's whole text. A cleared box stores an empty string, not null.
        TextViewBindingAdapter.setTextWatcher(password, null, null, null, () -> vm.loginPassword.set(password.getText().toString()));
        // The finish handler is read from the model once, here. A handler set on the model later
        // is not used.
        getRoot().findViewById(R.id.user_safety_login_password_commit).setOnClickListener(vm.onFinishClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.loginPassword);
        // An unchanged value leaves the box untouched, so typing does not reset the cursor.
        TextViewBindingAdapter.setText(password, vm.loginPassword.get());
    }
}
