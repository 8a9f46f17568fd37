/*
 * On every rebind, the friend's avatar and display name go into the shared user row from one
 * registered field. The amount and the note are written into the model as the user types, and the
 * commit button is wired once, when the model is set.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.UserTransferViewModel;
import com.wind.imlib.db.inner.FriendExtra;

/**
 * A transfer to a friend: the friend, the amount, the note and the button.
 */
public class UserActivityTransferBinding extends FriendRowBinding {
    private UserTransferViewModel vm;

    public UserActivityTransferBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.UserTransferVM) {
            return false;
        }
        vm = (UserTransferViewModel) value;
        // Money and note flow only from the view into the model. No slot pushes them back, so
        // setting them in code does not change the boxes.
        input(R.id.transfer_money, vm.money);
        input(R.id.transfer_note, vm.note);
        onClick(R.id.transfer_commit, vm.onTransferCommitClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        // The friend field is registered before it is read, so a later load refreshes the row.
        updateRegistration(0, vm.friendExtraObservableField);
        FriendExtra friend = vm.friendExtraObservableField.get();
        // A missing friend passes nulls, so the row is cleared.
        showUser(friend == null ? null : friend.getAvatar(), friend == null ? null : friend.getShowAliasOrName());
    }
}
