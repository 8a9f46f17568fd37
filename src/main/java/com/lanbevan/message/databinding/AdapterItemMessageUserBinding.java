package com.lanbevan.message.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;

import com.google.gson.Gson;
import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.vm.UserMessageItemViewModel;
import com.wind.imlib.builder.MessageBodyBuilder;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.protocol.MessageBodyAudio;
import com.wind.imlib.protocol.MessageBodyImage;
import com.wind.imlib.protocol.MessageBodyReply;
import com.wind.imlib.protocol.MessageType;
import com.wind.kit.binding.KitBindingAdapters;
import com.wind.kit.utils.KitTimeUtils;

/**
 * A message in a chat with a friend: on the right when sent, on the left when received. The bubble shows the part of
 * its kind (a text, an image, a voice message, else the kind's label) and opens as its kind does; a withdrawal or a
 * notice shows as a line of its own. A message sent shows whether it is read, or its upload, or its retry.
 */
public class AdapterItemMessageUserBinding extends MessageBinding {
    private static final Gson GSON = new Gson();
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
        getRoot().setOnClickListener(vm.onMessageItemClick);
        tap(R.id.message_avatar, vm.onAvatarClick);
        tap(R.id.message_retry, vm.retrySend);
        find(R.id.message_bubble).setOnLongClickListener(vm.onLongItemClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.messageEntityObservableField);
        updateRegistration(1, vm.progress);
        updateRegistration(2, vm.isSelect);
        updateRegistration(3, vm.getMultiSelectStatus());
        updateRegistration(4, vm.isShowMessageTime());
        MessageExtra message = vm.getMessageExtra();
        if (message == null) {
            return;
        }
        MessageType type = message.getMessageType();
        shown(R.id.message_time, vm.isShowMessageTime().get());
        text(R.id.message_time, KitTimeUtils.getTimeDetail(vm.time.get()));
        boolean notice = type == MessageType.Withdrawal || type == MessageType.System || type == MessageType.RedPackSystem;
        shown(R.id.message_notice, notice);
        shown(R.id.message_row, !notice);
        if (notice) {
            tap(R.id.message_notice, type == MessageType.Withdrawal ? vm.withdrawClick : vm.onRedPackGetSystemClick);
            text(R.id.message_notice, type != MessageType.Withdrawal ? MessageBodyBuilder.getMessageContent(message)
                    : message.isSend() ? "你撤回了一条消息 重新编辑" : "对方撤回了一条消息");
            return;
        }
        find(R.id.message_row).setLayoutDirection(message.isSend() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        KitBindingAdapters.setImageUrl(find(R.id.message_avatar), message.avatar);
        shown(R.id.message_select, vm.getMultiSelectStatus().get());
        ((CheckBox) find(R.id.message_select)).setChecked(vm.isSelect.get());

        find(R.id.message_bubble).setBackgroundResource(message.isSend() ? R.color.messageBubbleSend : R.color.messageBubbleReceive);
        tap(R.id.message_bubble, bubbleClick(type));
        shown(R.id.message_reply, type == MessageType.Reply);
        if (type == MessageType.Reply) {
            MessageBodyReply reply = GSON.fromJson(message.getContent(), MessageBodyReply.class);
            text(R.id.message_reply, reply.getReplyMessageUserName() + "：" + reply.getReplyMessageContent());
        }
        shown(R.id.message_image, type == MessageType.Image);
        if (type == MessageType.Image) {
            KitBindingAdapters.setImageUrl(find(R.id.message_image), GSON.fromJson(message.getContent(), MessageBodyImage.class).getImagePath());
        }
        shown(R.id.message_audio, type == MessageType.Audio);
        if (type == MessageType.Audio) {
            text(R.id.message_audio_time, GSON.fromJson(message.getContent(), MessageBodyAudio.class).getDuration() + "''");
        }
        shown(R.id.message_text, type != MessageType.Image && type != MessageType.Audio);
        text(R.id.message_text, MessageBodyBuilder.getMessageContent(message));

        int state = message.getState();
        shown(R.id.message_retry, message.isSend() && state == 2);
        shown(R.id.message_state, message.isSend() && state != 2);
        int progress = vm.progress.get();
        text(R.id.message_state, state == 1 ? (message.isRead() ? "已读" : "未读") : progress > 0 && progress < 100 ? progress + "%" : "发送中");
    }

    private View.OnClickListener bubbleClick(MessageType type) {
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
