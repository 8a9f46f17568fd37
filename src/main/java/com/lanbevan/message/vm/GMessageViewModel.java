/*
 * Runs a group's chat on top of ChatMessageViewModel, with the group flag set and the group row
 * layout. init prepares the read dispatcher and then runs the base init. It then subscribes to the
 * group's stored row, which keeps the title and mute notice up to date, and asks the server to
 * refresh that row. Each message shown that is unread and not the user's own is reported to the
 * read dispatcher. Long presses reach the view only through the listener from
 * setGMessageStateListener, and clearing the view model releases the dispatcher.
 */
package com.lanbevan.message.vm;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.ui.ait.AitManager;
import com.lanbevan.message.ui.pop.MessageBottomPop.MessageBottomItemType;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.db.dao.impl.GroupDaoImpl;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.db.inner.GroupExtra;
import com.wind.imlib.db.inner.GroupMemberExtra;
import com.wind.imlib.db.manager.AtRoomManager;
import com.wind.imlib.dispatcher.KitMessageReadDispatcher;
import com.wind.imlib.protocol.MessageBodyCard;
import com.wind.imlib.protocol.value.GroupRole;
import com.wind.kit.utils.UserProfileUtils;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

/**
 * A group's chat (the room's id is the group's): the messages the user sees count as read, and the input gives way to
 * the notice of a mute, as the group's state says.
 */
public class GMessageViewModel extends ChatMessageViewModel<GMessageItemViewModel> {
    public ObservableField<GroupExtra> groupObservableField = new ObservableField<>();
    private GMessageStateListener gMessageStateListener;
    private KitMessageReadDispatcher readDispatcher;

    public GMessageViewModel(@NonNull Application application) {
        super(application, true, BR.GMessageItemVM, R.layout.adapter_item_message_group);
    }

    @Override
    public void init(long id, int messageDBId) {
        // onShown calls this without a null check, so it has to exist before any message can be
        // shown.
        readDispatcher = new KitMessageReadDispatcher(id);
        AtRoomManager.cancelRoomAit(id);
        super.init(id, messageDBId);
        addSubscribe(GroupDaoImpl.getGroupEntityRx(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(group -> {
                    groupObservableField.set(group);
                    title.set(group.getName());
                    // The && binds tighter than ?:, so being muted wins over everything else. If
                    // only the whole group is silenced, the notice shows for a plain member (role
                    // == Member) and is "" for any other role. Example: muted=false,
                    // forbidSpeak=true, role Member gives "全员禁言中".
                    muteNotice.set(group.muted ? "你已被禁言" : group.isForbidSpeak() && group.getRole() == GroupRole.Member.getRole() ? "全员禁言中" : "");
                }, e -> {
                }));
        // Called after the subscription exists, so the refreshed group reaches the fields through
        // that stream.
        loadGroup();
    }

    /**
     * Asks the server for the group as it is now; it is stored, and the group's stream shows it.
     */
    public void loadGroup() {
        // The subject is not kept, so nothing here reacts when the request succeeds or fails.
        KitApiClient.getGroupProfile(roomIdObservable.get(), CompletableSubject.create());
    }

    public void setGMessageStateListener(GMessageStateListener gMessageStateListener) {
        this.gMessageStateListener = gMessageStateListener;
    }

    @Override
    GMessageItemViewModel item(MessageExtra message) {
        // The row gets the message's own time for its time display.
        return new GMessageItemViewModel(this, message, message.getTime());
    }

    @Override
    void onShown(MessageExtra message) {
        // Only unread messages from others are reported, so the user's own messages and ones
        // already read cost no call.
        if (!message.isRead() && !message.isSend()) {
            readDispatcher.read(message.getMessageId());
        }
    }

    public void onItemLongClick(View v, GMessageItemViewModel item) {
        MessageExtra message = item.getMessageExtra();
        // With no listener set, or no message on the row, a long press does nothing;
        // actions(message) comes from the base class.
        if (message != null && gMessageStateListener != null) {
            gMessageStateListener.onMessageLongClick(v, item, actions(message));
        }
    }

    public void onAvatarClick(long userId) {
        // Before the group stream's first value arrives there is no group to open the profile
        // from, so the click is ignored.
        if (groupObservableField.get() != null) {
            UserProfileUtils.openUserProfileFromGroup(groupObservableField.get(), userId);
        }
    }

    /**
     * Mentions the sender.
     */
    public void onAvatarLongClick(View v, GMessageItemViewModel item) {
        GroupMemberExtra member = item.fromMember.get();
        // The sender's member row may not be loaded yet, and then the press is ignored.
        if (member != null && gMessageStateListener != null) {
            gMessageStateListener.onAit(member.getUid(), AitManager.getAitTeamMemberName(member));
        }
    }

    public void onCardClick(MessageBodyCard card) {
        ARouter.getInstance().build("/v9/user/profile").withLong("uid", card.getUserId()).navigation();
    }

    @Override
    public void onSettingClick() {
        // Opens the group's profile, keyed by the room id, which is the group id here.
        ARouter.getInstance().build("/group/profile").withLong("gid", roomIdObservable.get()).navigation();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Null when init never ran.
        if (readDispatcher != null) {
            readDispatcher.onDestory();
        }
    }

    public interface GMessageStateListener {
        void onMessageLongClick(View v, GMessageItemViewModel item, List<MessageBottomItemType> items);

        /**
         * Mentions the member (uid -1: everyone) of that name.
         */
        void onAit(long uid, String name);
    }
}
