/*
 * Binds one row of the group picker, whose root is a CheckedTextView. The root takes
 * vm.onItemClick, shows the group's name, and is checked while vm.select is true. The group entity
 * is watched at slot 0 and the selection flag at slot 1, so changing either one redraws the row.
 */
package com.lanbevan.user.databinding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.FriendGroupSetItemViewModel;

public class AdapterFriendGroupSetItemBinding extends UserBinding {
    private FriendGroupSetItemViewModel vm;

    public AdapterFriendGroupSetItemBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.FriendGroupSetItemVM) {
            return false;
        }
        vm = (FriendGroupSetItemViewModel) value;
        getRoot().setOnClickListener(vm.onItemClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.friendGroupEntityObservableField);
        text(R.id.group_set_name, vm.friendGroupEntityObservableField.get().getName());
        updateRegistration(1, vm.select);
        ((CheckedTextView) getRoot()).setChecked(vm.select.get());
    }
}
