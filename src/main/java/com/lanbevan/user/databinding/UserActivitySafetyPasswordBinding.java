/*
 * Binds the change-password screen. Two password boxes are bound in both directions to the model's
 * two fields, in slots 0 and 1, and the commit button is wired.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.UserSafetyChangePasswordViewModel;

public class UserActivitySafetyPasswordBinding extends UserBinding {
    private UserSafetyChangePasswordViewModel vm;

    public UserActivitySafetyPasswordBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.UserSafetyChangePasswordVM) {
            return false;
        }
        vm = (UserSafetyChangePasswordViewModel) value;
        // input writes the box's edits into the field. The text calls in executeBindings handle
        // the opposite direction.
        input(R.id.user_safety_password1, vm.password1);
        input(R.id.user_safety_password2, vm.password2);
        onClick(R.id.user_safety_password_commit, vm.onChangeClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        // The slot numbers must stay distinct per field. Otherwise one registration would replace
        // the other.
        text(0, R.id.user_safety_password1, vm.password1);
        text(1, R.id.user_safety_password2, vm.password2);
    }
}
