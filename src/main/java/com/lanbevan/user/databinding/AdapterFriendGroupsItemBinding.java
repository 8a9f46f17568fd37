/*
 * Binds one row of the friend group list to a FriendGroupsItemViewModel. The whole row takes both
 * a click and a long-click handler. executeBindings shows the group's name and its member count,
 * watching the group at slot 0 and the count at slot 1.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.FriendGroupsItemViewModel;

public class AdapterFriendGroupsItemBinding extends UserBinding {
    private FriendGroupsItemViewModel vm;

    public AdapterFriendGroupsItemBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.FriendGroupsItemVM) {
            return false;
        }
        vm = (FriendGroupsItemViewModel) value;
        getRoot().setOnClickListener(vm.onItemClick);
        getRoot().setOnLongClickListener(vm.onLongItemClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.friendGroupEntityObservableField);
        text(R.id.friend_group_name, vm.friendGroupEntityObservableField.get().getName());
        updateRegistration(1, vm.count);
        // A count of 3 becomes the string 3 with the fixed suffix appended.
        text(R.id.friend_group_count, vm.count.get() + "人");
    }
}
