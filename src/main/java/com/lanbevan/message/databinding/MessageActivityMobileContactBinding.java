/*
 * Binds the contact picking screen in setVariable alone: the list adapter from the view model's
 * item binding and rows, and the send button for the picked contacts. Each row keeps its picked
 * state in its own view model and binding.
 */
package com.lanbevan.message.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.vm.MessageMobileContactCardViewModel;
import com.lanbevan.user.databinding.UserBinding;

/**
 * The phone's contacts to pick, and the send of those picked.
 */
public class MessageActivityMobileContactBinding extends UserBinding {

    public MessageActivityMobileContactBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.MessageMobileContactCardVM) {
            return false;
        }
        MessageMobileContactCardViewModel vm = (MessageMobileContactCardViewModel) value;
        list(R.id.contact_list, vm.itemBinding, vm.itemViewModels);
        onClick(R.id.contact_send, vm.onSelectFinishClick);
        return true;
    }

    /**
     * Left empty since nothing here is observed.
     */
    @Override
    protected void executeBindings() {
    }
}
