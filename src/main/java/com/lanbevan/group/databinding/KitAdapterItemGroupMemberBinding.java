/*
 * Binds one row of the group member list. Taps and long presses on the row go to the item view
 * model, and each pass shows the member and a badge built from the row's role value and mute flag.
 */
package com.lanbevan.group.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.vm.GroupMemberItemViewModel;
import com.wind.imlib.protocol.value.GroupRole;

public class KitAdapterItemGroupMemberBinding extends GroupBinding {
    private GroupMemberItemViewModel vm;

    public KitAdapterItemGroupMemberBinding(DataBindingComponent component, View root) {
        super(root, BR.GroupMemberItemVM);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GroupMemberItemViewModel) viewModel;
        getRoot().setOnClickListener(vm.onItemClick);
        getRoot().setOnLongClickListener(vm.onLongItemClick);
    }

    @Override
    protected void executeBindings() {
        member(0, vm.groupMemberExtraObservableField);
        updateRegistration(1, vm.itemIndex);
        // Example: a value equal to the admin role with isForbidSpeak true gives the admin label
        // followed by the muted suffix. An unmuted plain member gets an empty badge.
        String badge = vm.itemIndex.get() == GroupRole.Owner.getRole() ? "群主" : vm.itemIndex.get() == GroupRole.Admin.getRole() ? "管理员" : "";
        text(R.id.group_row_badge, badge + (vm.groupMemberExtraObservableField.get().isForbidSpeak() ? " 禁言中" : ""));
    }
}
