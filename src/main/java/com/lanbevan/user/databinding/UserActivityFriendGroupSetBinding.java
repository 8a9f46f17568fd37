/*
 * Binds the group picker screen. The create button gets the view model's create handler in
 * setVariable, and executeBindings gives group_set_list the view model's item binding and list.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.FriendGroupSetViewModel;

public class UserActivityFriendGroupSetBinding extends UserBinding {
    private FriendGroupSetViewModel vm;

    public UserActivityFriendGroupSetBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.FriendGroupSetVM) {
            return false;
        }
        vm = (FriendGroupSetViewModel) value;
        onClick(R.id.group_set_create, vm.onFriendGroupCreateClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        list(R.id.group_set_list, vm.itemBinding, vm.observableList);
    }
}
