/*
 * Binds the banned-member list: bind wires no listeners, and each rebind hands the view model's
 * itemBinding and observableList to the group_list view.
 */
package com.lanbevan.group.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.vm.GroupMemberBannedListViewModel;

public class KitActivityGroupMemberBannedBinding extends GroupBinding {
    private GroupMemberBannedListViewModel vm;

    public KitActivityGroupMemberBannedBinding(DataBindingComponent component, View root) {
        super(root, BR.GroupMemberBannedListVM);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GroupMemberBannedListViewModel) viewModel;
    }

    @Override
    protected void executeBindings() {
        list(R.id.group_list, vm.itemBinding, vm.observableList);
    }
}
