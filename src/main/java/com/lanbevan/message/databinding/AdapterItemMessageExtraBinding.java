/*
 * Binds an extras-panel button, whose root is a TextView, to a MessageExtraItemViewModel: the name
 * becomes its text, the icon resource is drawn above it, and a tap goes to the model's
 * onItemClick.
 */
package com.lanbevan.message.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.message.BR;
import com.lanbevan.message.vm.MessageExtraItemViewModel;

/**
 * An action of the extras panel: its icon over its name.
 */
public class AdapterItemMessageExtraBinding extends MessageBinding {
    private MessageExtraItemViewModel vm;

    public AdapterItemMessageExtraBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.extraItemVM) {
            return false;
        }
        vm = (MessageExtraItemViewModel) value;
        getRoot().setOnClickListener(vm.onItemClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.name);
        updateRegistration(1, vm.icon);
        TextView item = (TextView) getRoot();
        item.setText(vm.name.get());
        // Only the top slot gets a drawable; the other three are given 0, which means none, so the
        // icon sits above the text.
        item.setCompoundDrawablesWithIntrinsicBounds(0, vm.icon.get(), 0, 0);
    }
}
