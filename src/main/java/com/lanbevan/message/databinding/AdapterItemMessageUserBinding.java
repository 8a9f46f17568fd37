package com.lanbevan.message.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.message.BR;
import com.lanbevan.message.vm.UserMessageItemViewModel;
import com.wind.imlib.protocol.MessageType;

/**
 * A message in a chat with a friend; a message sent shows whether it is read.
 */
public class AdapterItemMessageUserBinding extends MessageRowBinding {
    private UserMessageItemViewModel vm;

    public AdapterItemMessageUserBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.UserMessageItemVM) {
            return false;
        }
        vm = (UserMessageItemViewModel) value;
        wire(vm.onMessageItemClick, vm.onAvatarClick, vm.retrySend, vm.onLongItemClick);
        return true;
    }

    @Override
    protected void executeBindings() {
        bindItem(vm, vm.getMultiSelectStatus(), vm.isShowMessageTime(), null, vm.getMessageExtra() == null ? null : vm.getMessageExtra().avatar);
    }

    @Override
    View.OnClickListener noticeClick(MessageType type) {
        return type == MessageType.Withdrawal ? vm.withdrawClick : vm.onRedPackGetSystemClick;
    }

    @Override
    View.OnClickListener bubbleClick(MessageType type) {
        switch (type) {
            case Image:
                return vm.onImageClick;
            case Video:
                return vm.onVideoClick;
            case Audio:
                return vm.onAudioClick;
            case File:
                return vm.onFileClick;
            case Card:
                return vm.onItemClick;
            case ZipMessage:
                return vm.onZipMessageClick;
            case UserRedPack:
                return vm.onRedPackClick;
            case Transfer:
                return vm.onTransferClick;
            default:
                return vm.onMessageItemClick;
        }
    }
}
