/*
 * Binds the opened group red pack screen entirely in setVariable: the list of rows and the wallet
 * button. No rebind is requested and executeBindings is empty, so later changes reach the screen
 * only through the list handed to the adapter.
 */
package com.lanbevan.message.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.vm.GroupRedPackFixedViewModel;
import com.lanbevan.user.databinding.UserBinding;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * A group red pack opened: its rows, and the way to the wallet.
 */
public class MessageActivityGroupRedPackBinding extends UserBinding {

    public MessageActivityGroupRedPackBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.GroupRedPackFixedVM) {
            return false;
        }
        GroupRedPackFixedViewModel vm = (GroupRedPackFixedViewModel) value;
        // ItemBinding.of wraps the view model's onItemBind callback, which then picks each row's
        // layout and variable.
        list(R.id.red_pack_list, ItemBinding.of(vm.onItemBind), vm.itemViewModels);
        onClick(R.id.red_pack_wallet, vm.toWalletClick);
        return true;
    }

    @Override
    protected void executeBindings() {
    }
}
