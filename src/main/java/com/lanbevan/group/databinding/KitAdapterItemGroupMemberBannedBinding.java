/*
 * Binds one row of the banned-member list. Only the row's button gets a click listener, not the
 * row itself, and it goes to the item view model's cancel-banned listener. Each bindings pass
 * shows the member from slot 0.
 */
package com.lanbevan.group.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.vm.GroupMemberBannedItemViewModel;

public class KitAdapterItemGroupMemberBannedBinding extends GroupBinding {
    private GroupMemberBannedItemViewModel vm;

    public KitAdapterItemGroupMemberBannedBinding(DataBindingComponent component, View root) {
        super(root, BR.GroupMemberBannedItemVM);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GroupMemberBannedItemViewModel) viewModel;
        onClick(R.id.group_row_button, vm.onMemberCancelBannedClick);
    }

    @Override
    protected void executeBindings() {
        member(0, vm.memberObservable);
    }
}
