/*
 * Each item of the extra-actions panel holds a label, an icon resource id and an ExtraType. A
 * click forwards that type to the parent MessageExtraViewModel, which passes it on to its
 * registered callback.
 */
package com.lanbevan.message.vm;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.wind.kit.base.model.ItemViewModel;

public class MessageExtraItemViewModel extends ItemViewModel<MessageExtraViewModel> {

    public ObservableField<String> name = new ObservableField<>();
    public ObservableInt icon = new ObservableInt();
    private ExtraType type;
    /**
     * Passes the stored type, which is null if setType was never called.
     */
    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            viewModel.onItemClick(type);
        }
    };

    public MessageExtraItemViewModel(@NonNull MessageExtraViewModel viewModel) {
        super(viewModel);
    }

    public ExtraType getType() {
        return type;
    }

    public void setType(ExtraType type) {
        this.type = type;
    }

    public enum ExtraType {
        RedBag, Transfer, BusinessCard, File, Collect, Location, Video, AddressBook
    }
}
