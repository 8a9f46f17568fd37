/*
 * Binds group creation: the name field to the view model's name, refreshed on each rebind, and the
 * commit button to createGroup, set once when the view model is bound.
 */
package com.lanbevan.group.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.vm.CreateGroupViewModel;

public class KitActivityGroupCreateBinding extends GroupBinding {
    private CreateGroupViewModel vm;

    public KitActivityGroupCreateBinding(DataBindingComponent component, View root) {
        super(root, BR.CreateGroupVM);
    }

    @Override
    void bind(Object viewModel) {
        vm = (CreateGroupViewModel) viewModel;
        input(R.id.group_name, vm.name);
        onClick(R.id.group_commit, vm.createGroup);
    }

    @Override
    protected void executeBindings() {
        text(0, R.id.group_name, vm.name);
    }
}
