/*
 * Binds the friend verification screen to a FriendVerifyViewModel. setVariable wires the alias,
 * group and commit clicks and schedules a rebind. executeBindings writes the friend's name and the
 * labelled alias and group, watching each of the three observables under its own slot, 0 to 2.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.FriendVerifyViewModel;
import com.wind.imlib.db.inner.FriendExtra;

public class ActivityFriendVerifyBinding extends UserBinding {
    private FriendVerifyViewModel vm;

    public ActivityFriendVerifyBinding(DataBindingComponent component, View root) {
        super(root);
    }

    /**
     * Any variable id but FriendVerifyVM is refused with false. vm is set only here, and
     * executeBindings reads it unchecked, so this must run before the first rebind.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.FriendVerifyVM) {
            return false;
        }
        vm = (FriendVerifyViewModel) value;
        onClick(R.id.verify_alias, vm.onAliasClick);
        onClick(R.id.verify_group, vm.onGroupClick);
        onClick(R.id.verify_commit, vm.onCommitClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.friendExtraObservableField);
        FriendExtra friend = vm.friendExtraObservableField.get();
        text(R.id.verify_name, friend == null ? null : friend.getName());
        updateRegistration(1, vm.alias);
        // A null alias is joined after the fixed label as the text null.
        text(R.id.verify_alias, "备注：" + vm.alias.get());
        updateRegistration(2, vm.group);
        text(R.id.verify_group, "分组：" + vm.group.get());
    }
}
