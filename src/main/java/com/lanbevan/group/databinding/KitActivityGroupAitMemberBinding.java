/*
 * Binds the member-choose screen for an at-mention: typing in the search input calls the view
 * model's search, and the list shows its observableList.
 */
package com.lanbevan.group.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.vm.GroupAitMemberChooseViewModel;

public class KitActivityGroupAitMemberBinding extends GroupBinding {
    private GroupAitMemberChooseViewModel vm;

    public KitActivityGroupAitMemberBinding(DataBindingComponent component, View root) {
        super(root, BR.GroupAitMemberChooseVM);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GroupAitMemberChooseViewModel) viewModel;
        search(R.id.group_search, vm::search);
    }

    @Override
    protected void executeBindings() {
        // Uses vm, so setVariable, which calls bind first, must run before any rebind.
        list(R.id.group_list, vm.itemBinding, vm.observableList);
    }
}
