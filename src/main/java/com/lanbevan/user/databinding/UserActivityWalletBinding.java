/*
 * Binds the wallet screen. It shows only the model's money field through slot 0 and wires no
 * listeners.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.UserWalletViewModel;

public class UserActivityWalletBinding extends UserBinding {
    private UserWalletViewModel vm;

    public UserActivityWalletBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.UserWalletVM) {
            return false;
        }
        vm = (UserWalletViewModel) value;
        // No handlers are wired here. Setting the model only schedules the first rebind.
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        // The money text is refreshed whenever the field changes, through the slot-0 registration.
        text(0, R.id.wallet_money, vm.money);
    }
}
