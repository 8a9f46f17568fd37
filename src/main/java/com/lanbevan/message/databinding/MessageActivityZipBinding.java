/*
 * Binds the chat record screen by setting the message list adapter once in setVariable, from the
 * view model's item binding and messages; executeBindings has nothing to observe.
 */
package com.lanbevan.message.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.vm.ZipMessageViewModel;
import com.wind.kit.binding.KitBinding;

public class MessageActivityZipBinding extends KitBinding {

    public MessageActivityZipBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Other ids return false and leave the screen untouched.
        if (variableId != BR.ZipMessageVM) {
            return false;
        }
        ZipMessageViewModel vm = (ZipMessageViewModel) value;
        list(R.id.zip_message_list, vm.itemBinding, vm.messages);
        return true;
    }

    @Override
    protected void executeBindings() {
    }
}
