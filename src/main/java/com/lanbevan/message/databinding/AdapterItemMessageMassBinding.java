/*
 * Binds a mass-message row through MessageRowBinding: no sender name, no item click, a state that
 * always reads as sent, and no listener for notices. executeBindings observes the message, its
 * progress and the time flag, then passes them with the message's avatar to bindMessage.
 */
package com.lanbevan.message.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.vm.MassMessageItemViewModel;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.protocol.MessageType;

/**
 * A mass message (the row of a friend's chat, adapter_item_message_user): sent once it reached every receiver.
 */
public class AdapterItemMessageMassBinding extends MessageRowBinding {
    private MassMessageItemViewModel vm;

    public AdapterItemMessageMassBinding(DataBindingComponent component, View root) {
        super(root, BR.MassMessageItemVM, R.id.message_single_item_audio_anim);
    }

    @Override
    void bind(Object viewModel) {
        vm = (MassMessageItemViewModel) viewModel;
        // The first slot, the item click in other rows, is null here; only avatar taps, retry and
        // long presses are wired.
        wire(null, vm.onAvatarClick, vm.retrySend, vm.onLongItemClick);
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.messageEntityObservableField);
        updateRegistration(1, vm.progress);
        updateRegistration(4, vm.isShowMessageTime());
        MessageExtra message = vm.messageEntityObservableField.get();
        bindMessage(message, vm.time.get(), vm.isShowMessageTime().get(), vm.progress.get(), null, message.avatar, null);
    }

    @Override
    String sentState(MessageExtra message) {
        // Every mass message reports sent, whatever the message's own state.
        return "已发送";
    }

    @Override
    View.OnClickListener noticeClick(MessageType type) {
        return null;
    }

    @Override
    View.OnClickListener bubbleClick(MessageType type) {
        return media(type, vm.onImageClick, vm.onVideoClick, vm.onAudioClick, vm.onFileClick, vm.onItemClick);
    }
}
