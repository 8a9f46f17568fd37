/*
 * Binds the member-removal chooser through GroupBinding's shared chooser and choices setup: search
 * input, member list and a commit button enabled by commitEnable, with no count on its label.
 */
package com.lanbevan.group.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.vm.GroupKickUserViewModel;

public class KitActivityGroupKickMemberBinding extends GroupBinding {
    private GroupKickUserViewModel vm;

    public KitActivityGroupKickMemberBinding(DataBindingComponent component, View root) {
        super(root, BR.GroupKickUserVM);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GroupKickUserViewModel) viewModel;
        chooser(vm::search, vm.onCommitClick);
    }

    @Override
    protected void executeBindings() {
        choices(vm.itemBinding, vm.observableList, vm.commitEnable);
    }
}
