/*
 * Shows a transfer's money, comment, name and time. setVariable stores the view model and requests
 * a rebind, and executeBindings hands each of the four values to the text helper under its own id,
 * 0 to 3.
 */
package com.lanbevan.message.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.vm.TransferInfoViewModel;
import com.wind.kit.binding.KitBinding;

public class MessageActivityTransferInfoBinding extends KitBinding {
    private TransferInfoViewModel vm;

    public MessageActivityTransferInfoBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.TransferInfoVM) {
            return false;
        }
        vm = (TransferInfoViewModel) value;
        // Needed so executeBindings runs with the new model; without it the texts keep their old
        // values.
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        text(0, R.id.transfer_info_money, vm.money);
        text(1, R.id.transfer_info_comment, vm.comment);
        text(2, R.id.transfer_info_name, vm.name);
        text(3, R.id.transfer_info_time, vm.time);
    }
}
