/*
 * Binds the friend group screen. setVariable stores the FriendGroupViewModel and schedules a
 * rebind. executeBindings then gives friend_group_list the view model's item binding and list
 * without registering any observable.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.FriendGroupViewModel;

public class UserActivityFriendGroupBinding extends UserBinding {
    private FriendGroupViewModel vm;

    public UserActivityFriendGroupBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.FriendGroupVM) {
            return false;
        }
        vm = (FriendGroupViewModel) value;
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        list(R.id.friend_group_list, vm.itemBinding, vm.observableList);
    }
}
