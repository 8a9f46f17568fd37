/*
 * Binds one row of the list for choosing a member to mention. A click on the whole row goes to the
 * item view model, and each bindings pass shows the member held in its observable field under slot
 * 0.
 */
package com.lanbevan.group.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.group.BR;
import com.lanbevan.group.vm.GroupAitMemberItemViewModel;

public class KitAdapterItemGroupMemberAitBinding extends GroupBinding {
    private GroupAitMemberItemViewModel vm;

    public KitAdapterItemGroupMemberAitBinding(DataBindingComponent component, View root) {
        super(root, BR.GroupMemberAitItemVM);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GroupAitMemberItemViewModel) viewModel;
        getRoot().setOnClickListener(vm.onItemClick);
    }

    @Override
    protected void executeBindings() {
        member(0, vm.observableField);
    }
}
