/*
 * Runs a one-to-one chat on ChatMessageViewModel, with the group flag off and the user row layout.
 * init runs the base init and then follows the friend's stored row, so the title follows the alias
 * or name. Long presses go to the view through the listener from setUserMessageStateListener. The
 * settings button opens the friend's settings page.
 */
package com.lanbevan.message.vm;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.ui.pop.MessageBottomPop.MessageBottomItemType;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.db.inner.FriendExtra;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The chat with one friend (the room's id is the friend's uid).
 */
public class UserMessageViewModel extends ChatMessageViewModel<UserMessageItemViewModel> {
    public ObservableField<FriendExtra> userEntityObservableField = new ObservableField<>();
    private UserMessageStateListener userMessageStateListener;

    public UserMessageViewModel(@NonNull Application application) {
        // false marks the chat as not a group, where the group chat passes true.
        super(application, false, BR.UserMessageItemVM, R.layout.adapter_item_message_user);
    }

    @Override
    public void init(long id, int messageDBId) {
        // The base chat is set up first; this class overrides no onShown, so it makes no read
        // reports of its own.
        super.init(id, messageDBId);
        addSubscribe(UserDaoImpl.getFriendRx(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(friend -> {
                    userEntityObservableField.set(friend);
                    // The stream keeps the title in step with later renames. Errors are dropped,
                    // and the last title stays.
                    title.set(friend.getShowAliasOrName());
                }, e -> {
                }));
    }

    public void setUserMessageStateListener(UserMessageStateListener userMessageStateListener) {
        this.userMessageStateListener = userMessageStateListener;
    }

    @Override
    UserMessageItemViewModel item(MessageExtra message) {
        // The row gets the message's own time for its time display.
        return new UserMessageItemViewModel(this, message, message.getTime());
    }

    /**
     * The actions a long press offers on the message.
     */
    public void onItemLongClick(View v, UserMessageItemViewModel item) {
        MessageExtra message = item.getMessageExtra();
        // With no listener set, or no message on the row, a long press does nothing.
        if (message != null && userMessageStateListener != null) {
            userMessageStateListener.onMessageLongClick(v, item, actions(message));
        }
    }

    @Override
    public void onSettingClick() {
        // Opens the settings for this friend, keyed by the room id, which is the friend's uid.
        ARouter.getInstance().build("/user/profile/setting").withLong("uid", roomIdObservable.get()).navigation();
    }

    public interface UserMessageStateListener {
        void onMessageLongClick(View v, UserMessageItemViewModel item, List<MessageBottomItemType> items);
    }
}
