/*
 * Binds the blank user list screen. After setVariable stores the BlankUserViewModel and schedules
 * a rebind, executeBindings gives blank_user_list the view model's item binding and its list of
 * row view models.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.BlankUserViewModel;

public class UserActivityBlankUserBinding extends UserBinding {
    private BlankUserViewModel vm;

    public UserActivityBlankUserBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.BlankUserVM) {
            return false;
        }
        vm = (BlankUserViewModel) value;
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        list(R.id.blank_user_list, vm.itemBinding, vm.itemViewModels);
    }
}
