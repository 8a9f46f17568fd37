package com.lanbevan.message.vm;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.bean.ForwardMessageType;
import com.lanbevan.message.ui.pop.MessageBottomPop.MessageBottomItemType;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.imlib.protocol.MessageBodyText;
import com.wind.imlib.protocol.MessageType;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * The chat with one friend (the room's id is the friend's uid).
 */
public class UserMessageViewModel extends MessageViewModel<UserMessageItemViewModel> {
    public ObservableField<FriendExtra> userEntityObservableField = new ObservableField<>();
    public ItemBinding<UserMessageItemViewModel> itemBinding = ItemBinding.of(BR.UserMessageItemVM, R.layout.adapter_item_message_user);
    private UserMessageStateListener userMessageStateListener;

    public UserMessageViewModel(@NonNull Application application) {
        super(application, false);
    }

    @Override
    public void init(long id, int messageDBId) {
        super.init(id, messageDBId);
        addSubscribe(UserDaoImpl.getFriendRx(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(userEntityObservableField::set, e -> {
                }));
    }

    public void setUserMessageStateListener(UserMessageStateListener userMessageStateListener) {
        this.userMessageStateListener = userMessageStateListener;
    }

    private UserMessageItemViewModel item(MessageExtra message) {
        return new UserMessageItemViewModel(this, message, message.getTime());
    }

    @Override
    public void onLoadMessageSuccess(List<MessageExtra> messageExtras) {
        messageDataObservable.clear();
        for (MessageExtra message : messageExtras) {
            messageDataObservable.add(item(message));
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
            UserMessageItemViewModel item = item(message);
            int index = messageDataObservable.indexOf(item);
            if (index == -1) {
                messageDataObservable.add(item);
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
        List<UserMessageItemViewModel> older = new ArrayList<>();
        for (MessageExtra message : messageExtras) {
            if (!messageDataObservable.contains(item(message))) {
                older.add(item(message));
            }
        }
        messageDataObservable.addAll(0, older);
        if (messageStateListener != null) {
            messageStateListener.scrollToPosition(older.size());
        }
    }

    /**
     * The actions a long press offers on the message.
     */
    public void onItemLongClick(View v, UserMessageItemViewModel item) {
        MessageExtra message = item.getMessageExtra();
        if (message == null || userMessageStateListener == null) {
            return;
        }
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
            actions.add(MessageBottomItemType.MultiSelect);
            if (message.isSend() && message.getState() == 1) {
                actions.add(MessageBottomItemType.Withdraw);
            }
        }
        actions.add(MessageBottomItemType.Delete);
        userMessageStateListener.onMessageLongClick(v, item, actions);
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
     * Goes to the latest message.
     */
    public void onNewMessageClick() {
        bottomFloatStatus.set(0);
        if (messageStateListener != null) {
            messageStateListener.smoothScrollToPosition(messageDataObservable.size() - 1);
        }
    }

    public void onSettingClick() {
        ARouter.getInstance().build("/user/profile/setting").withLong("uid", roomIdObservable.get()).navigation();
    }

    public interface UserMessageStateListener {
        void onMessageLongClick(View v, UserMessageItemViewModel item, List<MessageBottomItemType> items);
    }
}
