package com.lanbevan.message.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.ui.ait.AitManager;
import com.lanbevan.message.vm.GMessageItemViewModel;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.db.inner.GroupMemberExtra;
import com.wind.imlib.protocol.MessageType;

/**
 * A message in a group's chat (the row of a friend's chat, adapter_item_message_user), under its sender's name as the
 * group shows it; a long press on the sender's avatar mentions them.
 */
public class AdapterItemMessageGroupBinding extends MessageRowBinding {
    private GMessageItemViewModel vm;

    public AdapterItemMessageGroupBinding(DataBindingComponent component, View root) {
        super(root);
        // the voice message's animation, by the id the group's rows play it by
        find(R.id.message_user_item_audio_anim).setId(R.id.message_group_item_audio_anim);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.GMessageItemVM) {
            return false;
        }
        vm = (GMessageItemViewModel) value;
        find(R.id.message_avatar).setOnLongClickListener(vm.onAvatarLongItemClick);
        wire(vm.onMessageItemClick, vm.onAvatarClick, vm.retrySend, vm.onLongItemClick);
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(5, vm.fromMember);
        MessageExtra message = vm.getMessageExtra();
        GroupMemberExtra member = vm.fromMember.get();
        String sender = member != null ? AitManager.getAitTeamMemberName(member) : message == null ? null : message.getName();
        bindItem(vm, vm.getMultiSelectStatus(), vm.isShowMessageTime(), sender, member != null ? member.getAvatar() : message == null ? null : message.avatar);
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
                return vm.onCardClick;
            case Map:
                return vm.onMapViewClick;
            case ZipMessage:
                return vm.onZipMessageClick;
            case GroupFixRedPack:
            case GroupRandomRedPack:
                return vm.onRedPackClick;
            default:
                return vm.onMessageItemClick;
        }
    }
}
