/*
 * Binds a group-chat message row through MessageRowBinding, supplying the sender's group name and
 * avatar and the click listener per message type. bind wires the shared listeners plus a long
 * press on the avatar; executeBindings observes the sending member and hands everything to
 * bindItem; noticeClick and bubbleClick pick listeners for system notices and message bubbles.
 */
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
        super(root, BR.GMessageItemVM, R.id.message_group_item_audio_anim);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GMessageItemViewModel) viewModel;
        find(R.id.message_avatar).setOnLongClickListener(vm.onAvatarLongItemClick);
        wire(vm.onMessageItemClick, vm.onAvatarClick, vm.retrySend, vm.onLongItemClick);
    }

    @Override
    protected void executeBindings() {
        // The sending member is observed so a later change redraws the row; while it is null the
        // message's own name and avatar are used, and both are null without a message.
        updateRegistration(5, vm.fromMember);
        MessageExtra message = vm.getMessageExtra();
        GroupMemberExtra member = vm.fromMember.get();
        String sender = member != null ? AitManager.getAitTeamMemberName(member) : message == null ? null : message.getName();
        bindItem(vm, vm.getMultiSelectStatus(), vm.isShowMessageTime(), sender, member != null ? member.getAvatar() : message == null ? null : message.avatar);
    }

    @Override
    View.OnClickListener noticeClick(MessageType type) {
        // Any notice other than a withdrawal is treated as a red-pack-taken notice.
        return type == MessageType.Withdrawal ? vm.withdrawClick : vm.onRedPackGetSystemClick;
    }

    @Override
    View.OnClickListener bubbleClick(MessageType type) {
        // Card, map, chat record and both group red pack kinds get their own listeners; every
        // other type goes to media, which is given the image, video, audio and file listeners and
        // onMessageItemClick.
        switch (type) {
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
                return media(type, vm.onImageClick, vm.onVideoClick, vm.onAudioClick, vm.onFileClick, vm.onMessageItemClick);
        }
    }
}
