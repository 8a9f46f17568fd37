package com.lanbevan.message.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.lanbevan.message.bean.ForwardMessageType;
import com.lanbevan.message.ui.pop.MessageBottomPop.MessageBottomItemType;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.protocol.MessageBodyText;
import com.wind.imlib.protocol.MessageType;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * A chat's screen, with a friend or in a group: its title, its rows, the actions a long press offers, and the buttons
 * of the input bar and of the bar of picked messages.
 */
public abstract class ChatMessageViewModel<T extends MessageItemViewModel> extends MessageViewModel<T> {
    public ObservableField<String> title = new ObservableField<>("");
    /**
     * Why the user may not send here, shown in the input's place; empty where the user may.
     */
    public ObservableField<String> muteNotice = new ObservableField<>("");
    public final ItemBinding<T> itemBinding;

    ChatMessageViewModel(@NonNull Application application, boolean isGroup, int variableId, int layoutId) {
        super(application, isGroup);
        itemBinding = ItemBinding.of(variableId, layoutId);
    }

    abstract T item(MessageExtra message);

    /**
     * A message now in the list.
     */
    void onShown(MessageExtra message) {
    }

    private void add(int index, T item) {
        messageDataObservable.add(index, item);
        onShown(item.getMessageExtra());
    }

    @Override
    public void onLoadMessageSuccess(List<MessageExtra> messageExtras) {
        messageDataObservable.clear();
        for (MessageExtra message : messageExtras) {
            add(messageDataObservable.size(), item(message));
        }
        if (messageStateListener != null) {
            messageStateListener.scrollToPosition(messageDataObservable.size() - 1);
        }
    }

    /**
     * Shows the messages, each in its row: a row there is takes the message as it is now, a new one goes at the end.
     * Opening at a message (not scrolling) shows that message first; else the list follows new messages, which are
     * then seen, while it is at its end.
     */
    @Override
    public void onLoadNewMessageSuccess(List<MessageExtra> messageExtras, boolean isScroll) {
        for (MessageExtra message : messageExtras) {
            T item = item(message);
            int index = messageDataObservable.indexOf(item);
            if (index == -1) {
                add(messageDataObservable.size(), item);
            } else {
                messageDataObservable.get(index).setMessageExtra(message);
            }
        }
        if (messageStateListener == null) {
            return;
        }
        if (!isScroll) {
            messageStateListener.scrollToPosition(messageDataObservable.indexOf(item(messageExtras.get(0))));
        } else if (bottomFloatStatus.get() == 0) {
            messageStateListener.smoothScrollToPosition(messageDataObservable.size() - 1);
        }
    }

    /**
     * Puts the older messages before those shown, keeping the rows shown in place.
     */
    @Override
    public void onLoadHistoryMessageSuccess(List<MessageExtra> messageExtras) {
        int older = 0;
        for (MessageExtra message : messageExtras) {
            if (!messageDataObservable.contains(item(message))) {
                add(older++, item(message));
            }
        }
        if (messageStateListener != null) {
            messageStateListener.scrollToPosition(older);
        }
    }

    /**
     * The actions a long press offers on the message.
     */
    List<MessageBottomItemType> actions(MessageExtra message) {
        MessageType type = message.getMessageType();
        List<MessageBottomItemType> actions = new ArrayList<>();
        if (type == MessageType.Text || type == MessageType.Reply) {
            actions.add(MessageBottomItemType.Copy);
        } else if (type == MessageType.Image) {
            actions.add(MessageBottomItemType.Collect);
        } else if (type == MessageType.Video) {
            actions.add(MessageBottomItemType.VideoMutePlay);
        } else if (type == MessageType.Audio) {
            actions.add(MessageBottomItemType.AudioEar);
            actions.add(MessageBottomItemType.AudioSpeaker);
        }
        if (type != MessageType.Withdrawal && type != MessageType.System) {
            actions.add(MessageBottomItemType.Reply);
            actions.add(MessageBottomItemType.Forward);
            actions.add(MessageBottomItemType.MultiSelect);
            if (message.isSend() && message.getState() == 1) {
                actions.add(MessageBottomItemType.Withdraw);
            }
        }
        actions.add(MessageBottomItemType.Delete);
        return actions;
    }

    /**
     * Takes a withdrawn text back into the input.
     */
    public void withdrawEdit(MessageBodyText body) {
        if (messageStateListener != null) {
            messageStateListener.appendTextMessage(body);
        }
    }

    public void onSendClick() {
        if (!textContent.get().trim().isEmpty() && messageStateListener != null) {
            messageStateListener.onTextSend();
        }
    }

    public void onMultiDeleteClick() {
        sendMultiSelectMessage(ForwardMessageType.DELETE);
    }

    /**
     * Forwards the picked messages, each on its own or merged into one chat record.
     */
    public void onMultiForwardClick(boolean merged) {
        sendMultiSelectMessage(merged ? ForwardMessageType.MERGE : ForwardMessageType.FOREACH);
    }

    /**
     * Goes to the latest message.
     */
    public void onNewMessageClick() {
        bottomFloatStatus.set(0);
        if (messageStateListener != null) {
            messageStateListener.smoothScrollToPosition(messageDataObservable.size() - 1);
        }
    }

    /**
     * Opens the settings of the friend or the group.
     */
    public abstract void onSettingClick();
}
