/*
 * Binds the rename screen: the name field to nameObservable, written by input in bind and shown by
 * text in executeBindings, and the commit button to onCommitClick.
 */
package com.lanbevan.group.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.vm.GroupChangeNameViewModel;

public class KitActivityGroupChangeNameBinding extends GroupBinding {
    private GroupChangeNameViewModel vm;

    public KitActivityGroupChangeNameBinding(DataBindingComponent component, View root) {
        super(root, BR.GroupChangeNameVM);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GroupChangeNameViewModel) viewModel;
        input(R.id.group_name, vm.nameObservable);
        onClick(R.id.group_commit, vm.onCommitClick);
    }

    @Override
    protected void executeBindings() {
        // Only the name is refreshed on rebind; the click listener is set once in bind.
        text(0, R.id.group_name, vm.nameObservable);
    }
}
