/*
 * Binds one phone contact row. setVariable stores the item view model, makes a tap anywhere on the
 * row run its click listener and asks for a rebind. executeBindings then watches the card and the
 * selection flag, so a change in either redraws the name, the number and the checkbox.
 */
package com.lanbevan.message.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.bean.MobileContactCard;
import com.lanbevan.message.vm.MessageMobileContactCardViewItemModel;
import com.lanbevan.user.databinding.UserBinding;

/**
 * A phone contact: its name and number, and whether it is picked (a tap picks it or not).
 */
public class AdapterMessageMobileContactCardItemBinding extends UserBinding {
    private MessageMobileContactCardViewItemModel item;

    public AdapterMessageMobileContactCardItemBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.MessageMobileContactCardViewItemVM) {
            return false;
        }
        item = (MessageMobileContactCardViewItemModel) value;
        getRoot().setOnClickListener(item.onItemClick);
        // Without this request the first executeBindings would not run for the new item.
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        // Each observable gets its own id so that both stay watched at once.
        updateRegistration(0, item.card);
        updateRegistration(1, item.inSelect);
        // The card must hold a value before the first rebind, since getName is called on it
        // without a check.
        MobileContactCard card = item.card.get();
        text(R.id.contact_name, card.getName());
        text(R.id.contact_phone, card.getPhone());
        ((CheckBox) view(R.id.contact_select)).setChecked(item.inSelect.get());
    }
}
