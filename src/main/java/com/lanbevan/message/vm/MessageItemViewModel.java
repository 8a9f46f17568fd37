/*
 * Generic list item for one chat message. It wraps a MessageExtra together with a timestamp, a
 * progress value starting at 0 and a selection flag starting false, all as observable fields for
 * data binding.
 */
package com.lanbevan.message.vm;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;

import com.wind.imlib.db.entity.MessageExtra;
import com.wind.kit.base.model.ItemViewModel;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

public class MessageItemViewModel<VM extends BaseViewModel> extends ItemViewModel<VM> {

    public ObservableLong time = new ObservableLong(0);
    public ObservableInt progress = new ObservableInt(0);
    public ObservableField<MessageExtra> messageEntityObservableField = new ObservableField<>();
    public ObservableBoolean isSelect = new ObservableBoolean(false);

    public MessageItemViewModel(@NonNull VM viewModel, MessageExtra messageExtra, long time) {
        super(viewModel);
        this.time.set(time);
        messageEntityObservableField.set(messageExtra);
    }

    /**
     * The getter and setter go through the observable field, so setting a new MessageExtra updates
     * any view bound to it.
     */
    public MessageExtra getMessageExtra() {
        return messageEntityObservableField.get();
    }

    public void setMessageExtra(MessageExtra messageExtra) {
        messageEntityObservableField.set(messageExtra);
    }
}
