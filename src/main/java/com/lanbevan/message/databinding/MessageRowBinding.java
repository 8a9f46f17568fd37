package com.lanbevan.message.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ObservableBoolean;

import com.google.gson.Gson;
import com.lanbevan.message.R;
import com.lanbevan.message.vm.MessageItemViewModel;
import com.wind.imlib.builder.MessageBodyBuilder;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.protocol.MessageBodyAudio;
import com.wind.imlib.protocol.MessageBodyImage;
import com.wind.imlib.protocol.MessageBodyReply;
import com.wind.imlib.protocol.MessageBodyZip;
import com.wind.imlib.protocol.MessageType;
import com.wind.kit.binding.KitBindingAdapters;
import com.wind.kit.utils.KitTimeUtils;

/**
 * A message in a chat: on the right when sent, on the left when received, under its sender's name where the row names
 * it. The bubble shows the part of its kind (a text, an image, a voice message, a chat record's title, else the kind's
 * label) and opens as its kind does; a withdrawal or a notice shows as a line of its own. A message sent shows its
 * state, or its upload, or its retry.
 */
abstract class MessageRowBinding extends MessageBinding {
    private static final Gson GSON = new Gson();

    MessageRowBinding(View root) {
        super(root);
    }

    /**
     * What a tap on the bubble of a message of the kind does.
     */
    abstract View.OnClickListener bubbleClick(MessageType type);

    /**
     * What a tap on a withdrawal or a notice does.
     */
    abstract View.OnClickListener noticeClick(MessageType type);

    /**
     * The state of a message sent that has reached the server.
     */
    String sentState(MessageExtra message) {
        return message.isRead() ? "已读" : "未读";
    }

    /**
     * Wires the row's taps: on the row, on the avatar, on the retry mark, and the long press on the bubble.
     */
    void wire(View.OnClickListener row, View.OnClickListener avatar, View.OnClickListener retry, View.OnLongClickListener longPress) {
        getRoot().setOnClickListener(row);
        tap(R.id.message_avatar, avatar);
        tap(R.id.message_retry, retry);
        find(R.id.message_bubble).setOnLongClickListener(longPress);
        requestRebind();
    }

    /**
     * Binds a chat's row: its message, its upload, and whether it is picked while the chat's rows are being picked.
     */
    void bindItem(MessageItemViewModel<?> item, ObservableBoolean multiSelect, ObservableBoolean showTime, String sender, String avatar) {
        updateRegistration(0, item.messageEntityObservableField);
        updateRegistration(1, item.progress);
        updateRegistration(2, item.isSelect);
        updateRegistration(3, multiSelect);
        updateRegistration(4, showTime);
        bindMessage(item.getMessageExtra(), item.time.get(), showTime.get(), item.progress.get(), sender, avatar,
                multiSelect.get() ? item.isSelect.get() : null);
    }

    /**
     * select: whether the row is picked, null where rows are not being picked.
     */
    void bindMessage(MessageExtra message, long time, boolean showTime, int progress, String sender, String avatar, Boolean select) {
        if (message == null) {
            return;
        }
        MessageType type = message.getMessageType();
        shown(R.id.message_time, showTime);
        text(R.id.message_time, KitTimeUtils.getTimeDetail(time));
        boolean notice = type == MessageType.Withdrawal || type == MessageType.System || type == MessageType.RedPackSystem;
        shown(R.id.message_notice, notice);
        shown(R.id.message_row, !notice);
        if (notice) {
            tap(R.id.message_notice, noticeClick(type));
            text(R.id.message_notice, type != MessageType.Withdrawal ? MessageBodyBuilder.getMessageContent(message)
                    : message.isSend() ? "你撤回了一条消息 重新编辑" : (sender == null ? "对方" : sender) + "撤回了一条消息");
            return;
        }
        find(R.id.message_row).setLayoutDirection(message.isSend() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        KitBindingAdapters.setImageUrl(find(R.id.message_avatar), avatar);
        shown(R.id.message_sender, sender != null && !message.isSend());
        text(R.id.message_sender, sender);
        shown(R.id.message_select, select != null);
        ((CheckBox) find(R.id.message_select)).setChecked(select != null && select);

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
        text(R.id.message_text, type == MessageType.ZipMessage ? GSON.fromJson(message.getContent(), MessageBodyZip.class).getTitle()
                : MessageBodyBuilder.getMessageContent(message));

        int state = message.getState();
        shown(R.id.message_retry, message.isSend() && state == 2);
        shown(R.id.message_state, message.isSend() && state != 2);
        text(R.id.message_state, state == 1 ? sentState(message) : progress > 0 && progress < 100 ? progress + "%" : "发送中");
    }
}
