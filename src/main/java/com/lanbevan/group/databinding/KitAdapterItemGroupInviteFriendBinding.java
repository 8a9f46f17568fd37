/*
 * Binds one row of the friend picker for group invites. A click anywhere on the row goes to the
 * item view model, and each bindings pass shows the friend's avatar and alias-or-name along with
 * the row's selected and enabled state.
 */
package com.lanbevan.group.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.group.BR;
import com.lanbevan.group.vm.GroupInviteFriendItemViewModel;
import com.wind.imlib.db.inner.FriendExtraInGroup;

public class KitAdapterItemGroupInviteFriendBinding extends GroupBinding {
    private GroupInviteFriendItemViewModel vm;

    public KitAdapterItemGroupInviteFriendBinding(DataBindingComponent component, View root) {
        super(root, BR.GroupInviteItemVM);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GroupInviteFriendItemViewModel) viewModel;
        getRoot().setOnClickListener(vm.onItemClick);
    }

    @Override
    protected void executeBindings() {
        // Slot 0 watches the friend field, so setting a new friend redraws the row.
        updateRegistration(0, vm.friendExtraInGroupObservableField);
        FriendExtraInGroup friend = vm.friendExtraInGroupObservableField.get();
        user(friend.getAvatar(), friend.getShowAliasOrName());
        choice(vm.mSelect, vm.mEnable);
    }
}
