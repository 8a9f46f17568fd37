/*
 * Binds one cell of the profile member grid. A tap goes to the cell's own listener, and each
 * bindings pass shows its avatar and name. The invite and remove cells carry a null avatar.
 */
package com.lanbevan.group.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.group.BR;
import com.lanbevan.group.vm.GroupProfileMemberItemViewModel;

public class KitAdapterItemGroupProfileMemberBinding extends GroupBinding {
    private GroupProfileMemberItemViewModel vm;

    public KitAdapterItemGroupProfileMemberBinding(DataBindingComponent component, View root) {
        super(root, BR.GroupProfileMemberItemVM);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GroupProfileMemberItemViewModel) viewModel;
        getRoot().setOnClickListener(vm.onItemClick);
    }

    @Override
    protected void executeBindings() {
        user(vm.avatar, vm.name);
    }
}
