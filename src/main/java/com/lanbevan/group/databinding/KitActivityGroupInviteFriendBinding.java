/*
 * Binds the friend-invite chooser: search as the user types, a selectable list, and a commit
 * button that commitEnable turns on and whose label counts the chosen friends.
 */
package com.lanbevan.group.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.vm.GroupInviteFriendViewModel;

public class KitActivityGroupInviteFriendBinding extends GroupBinding {
    private GroupInviteFriendViewModel vm;

    public KitActivityGroupInviteFriendBinding(DataBindingComponent component, View root) {
        super(root, BR.GroupInviteFriendVM);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GroupInviteFriendViewModel) viewModel;
        chooser(vm::search, vm.onCommitClick);
    }

    @Override
    protected void executeBindings() {
        choices(vm.itemBinding, vm.observableList, vm.commitEnable);
        // Uses id 1 because choices already registers commitEnable as 0; with two friends chosen
        // the label reads 邀请(2).
        updateRegistration(1, vm.selectCount);
        text(R.id.group_commit, "邀请(" + vm.selectCount.get() + ")");
    }
}
