/*
 * Binds one row of the member picker for removing members. A tap anywhere on the row goes to the
 * item view model, and each bindings pass shows the member from slot 0 and the row's selection,
 * with no enabled state.
 */
package com.lanbevan.group.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.group.BR;
import com.lanbevan.group.vm.GroupKickMemberItemViewModel;

public class KitAdapterItemGroupKickMemberBinding extends GroupBinding {
    private GroupKickMemberItemViewModel vm;

    public KitAdapterItemGroupKickMemberBinding(DataBindingComponent component, View root) {
        super(root, BR.GroupKickItemVM);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GroupKickMemberItemViewModel) viewModel;
        getRoot().setOnClickListener(vm.onItemClick);
    }

    @Override
    protected void executeBindings() {
        member(0, vm.groupMemberExtraObservableField);
        choice(vm.mSelect, null);
    }
}
