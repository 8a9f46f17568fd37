/*
 * Binds the screen where a user writes a reason to join a group. bind stores the view model, ties
 * the reason input to vm.reason and wires the commit button. executeBindings shows the group's
 * avatar and name and the reason text.
 */
package com.lanbevan.group.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.vm.GroupRequestJoinDescViewModel;
import com.wind.imlib.db.inner.GroupExtra;

public class KitActivityGroupRequestJoinBinding extends GroupBinding {
    private GroupRequestJoinDescViewModel vm;

    public KitActivityGroupRequestJoinBinding(DataBindingComponent component, View root) {
        super(root, BR.GroupRequestJoinDescVM);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GroupRequestJoinDescViewModel) viewModel;
        input(R.id.group_join_reason, vm.reason);
        onClick(R.id.group_commit, vm.onCommitClick);
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.group);
        GroupExtra group = vm.group.get();
        user(group == null ? null : group.getAvatar(), group == null ? null : group.getName());
        text(1, R.id.group_join_reason, vm.reason);
    }
}
