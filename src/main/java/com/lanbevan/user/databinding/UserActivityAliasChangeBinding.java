/*
 * Binds the alias edit screen. setVariable links the alias and long alias fields to their inputs
 * through input and wires the commit click. executeBindings passes both observables to text, with
 * slot 0 for the alias and slot 1 for the long alias.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.UserAliasChangeViewModel;

public class UserActivityAliasChangeBinding extends UserBinding {
    private UserAliasChangeViewModel vm;

    public UserActivityAliasChangeBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.UserAliasChangeVM) {
            return false;
        }
        vm = (UserAliasChangeViewModel) value;
        input(R.id.alias_change_alias, vm.alias);
        input(R.id.alias_change_desc, vm.longAlias);
        onClick(R.id.alias_change_commit, vm.onAliasChangeCommitClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        text(0, R.id.alias_change_alias, vm.alias);
        text(1, R.id.alias_change_desc, vm.longAlias);
    }
}
