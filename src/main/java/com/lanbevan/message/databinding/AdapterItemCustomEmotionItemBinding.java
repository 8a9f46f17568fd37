/*
 * Binds a collected-emotion cell, whose root view is the ImageView itself, to a
 * MessageCustomItemViewModel: tap and long press go to the model's listeners, and the image
 * follows the observed emotion entity.
 */
package com.lanbevan.message.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.message.BR;
import com.lanbevan.message.vm.MessageCustomItemViewModel;
import com.wind.imlib.db.entity.CustomEmotionEntity;
import com.wind.kit.binding.KitBindingAdapters;

/**
 * A collected emotion: its image, sent on a tap.
 */
public class AdapterItemCustomEmotionItemBinding extends MessageBinding {
    private MessageCustomItemViewModel vm;

    public AdapterItemCustomEmotionItemBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.CustomEmotionItemVM) {
            return false;
        }
        vm = (MessageCustomItemViewModel) value;
        getRoot().setOnClickListener(vm.onItemClick);
        getRoot().setOnLongClickListener(vm.onItemLongClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        // Observed so replacing the entity redraws the cell; a null entity passes a null path to
        // setImageUrl.
        updateRegistration(0, vm.entityObservableField);
        CustomEmotionEntity emotion = vm.entityObservableField.get();
        KitBindingAdapters.setImageUrl((ImageView) getRoot(), emotion == null ? null : emotion.getImagePath());
    }
}
