/*
 * Rx wrappers over MessageDao for the logged-in account. Each Single and Completable defers its
 * work to subscription and runs it on the subscribing thread, since no scheduler is set here.
 * Pages come from the DAO newest first and are reversed; search uses SQL LIKE as a prefilter and
 * then checks each decoded text, and searchMessageCount groups those results per chat.
 */
package com.wind.imlib.db.dao.impl;

import static com.wind.imlib.db.dao.impl.MessageDaoImpl.dao;
import static com.wind.imlib.db.dao.impl.MessageDaoImpl.me;

import com.wind.imlib.builder.MessageBodyBuilder;
import com.wind.imlib.db.WindDatabase;
import com.wind.imlib.db.entity.MessageEntity;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.db.entity.RoomEntity;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.imlib.db.inner.GroupExtra;
import com.wind.imlib.db.inner.UserMessageSearchCountBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The logged-in user's messages of a room, oldest first; a draft (state -1) is no message of the list.
 */
public class MessageDaoRxImpl {

    /**
     * Reverses the given list in place and returns it: 50, 49 … 31 becomes 31 … 50.
     */
    private static List<MessageExtra> ascending(List<MessageExtra> newestFirst) {
        Collections.reverse(newestFirst);
        return newestFirst;
    }

    /**
     * The room's latest page.
     */
    public static Single<List<MessageExtra>> getLastMessageRx(long roomId, boolean isGroup) {
        return Single.fromCallable(() -> ascending(dao().getLastMessages(me(), isGroup, roomId)));
    }

    /**
     * The page that ends with the message of that row id.
     */
    public static Single<List<MessageExtra>> getLastMessageOffsetRx(long roomId, boolean isGroup, int messageDbId) {
        // The DAO bound is inclusive, so the anchor row closes the page: id 30 in a room holding
        // ids 1 to 50 gives 11 to 30.
        return Single.fromCallable(() -> ascending(dao().getMessagesBefore(me(), isGroup, roomId, messageDbId)));
    }

    /**
     * The messages from that row id on; from 0, the latest page.
     */
    public static Single<List<MessageExtra>> getNewMessageRx(long roomId, boolean isGroup, int messageDbId) {
        // The DAO already answers oldest first and without a limit, so that branch skips
        // ascending.
        return messageDbId == 0 ? getLastMessageRx(roomId, isGroup)
                : Single.fromCallable(() -> dao().getMessagesFrom(me(), isGroup, roomId, messageDbId));
    }

    public static Single<MessageExtra> getMessageRx(String messageId, long roomId, boolean isGroup) {
        // An empty result fails the Single with IndexOutOfBoundsException; the room filter ignores
        // state, so a draft can be returned.
        return getMessagesRx(Collections.singletonList(messageId), roomId, isGroup).map(list -> list.get(0));
    }

    public static Single<List<MessageExtra>> getMessagesRx(List<String> messageIds, long roomId, boolean isGroup) {
        return Single.fromCallable(() -> dao().getMessages(me(), isGroup, roomId, messageIds));
    }

    public static Single<List<MessageExtra>> getMessageRxAsc(ArrayList<String> messageIds) {
        return Single.fromCallable(() -> dao().getMessagesAsc(me(), messageIds));
    }

    public static Completable deleteMessageArrayRx(boolean isGroup, long roomId, ArrayList<String> messageIds) {
        return Completable.fromAction(() -> dao().deleteMessages(me(), isGroup, roomId, messageIds));
    }

    public static Completable deleteMessageRx(boolean isGroup, long roomId, String messageId) {
        // Wrapped in an ArrayList because deleteMessageArrayRx takes that type.
        return deleteMessageArrayRx(isGroup, roomId, new ArrayList<>(Collections.singletonList(messageId)));
    }

    /**
     * The user's texts that hold the key, oldest first: all of them, or those of one room (roomId 0 for all).
     */
    private static List<MessageExtra> search(String key, boolean isGroup, long roomId) {
        List<MessageExtra> found = new ArrayList<>();
        // An empty key skips the query, since the pattern %% would match every text.
        for (MessageExtra message : key.isEmpty() ? Collections.<MessageExtra>emptyList() : dao().searchMessages(me(), "%" + key + "%")) {
            // roomId 0 ignores isGroup. The contains check is case-sensitive on the decoded text,
            // so it drops rows LIKE matched only by ASCII case or inside the JSON around the text:
            // key Hi LIKE-matches hi there but is dropped here.
            if ((roomId == 0 || message.isGroup == isGroup && message.roomId == roomId) && MessageBodyBuilder.getMessageContent(message).contains(key)) {
                found.add(message);
            }
        }
        return found;
    }

    public static Single<List<MessageExtra>> searchMessageRx(String key, boolean isGroup, long roomId) {
        return Single.fromCallable(() -> search(key, isGroup, roomId));
    }

    /**
     * The chats whose texts hold the key, each with its name and how many of them do.
     */
    public static List<UserMessageSearchCountBean> searchMessageCount(String key) {
        // Insertion order keeps chats in the order of their oldest matching text.
        Map<String, UserMessageSearchCountBean> chats = new LinkedHashMap<>();
        // roomId 0 searches every room, so the false passed for isGroup has no effect.
        for (MessageExtra message : search(key, false, 0)) {
            // The key holds both parts, so friend 5 and group 5 are counted apart as false-5 and
            // true-5.
            UserMessageSearchCountBean chat = chats.get(message.isGroup + "-" + message.roomId);
            if (chat == null) {
                chat = new UserMessageSearchCountBean();
                chat.roomId = message.roomId;
                chat.isGroup = message.isGroup;
                GroupExtra group = message.isGroup ? GroupDaoImpl.getGroupEntity(message.roomId) : null;
                FriendExtra user = message.isGroup ? null : UserDaoImpl.getUser(message.roomId);
                // A chat whose group or user is not stored gets an empty name and a null avatar.
                chat.name = group != null ? group.getName() : user != null ? user.getShowAliasOrName() : "";
                chat.avatar = group != null ? group.getAvatar() : user != null ? user.getAvatar() : null;
                chats.put(message.isGroup + "-" + message.roomId, chat);
            }
            chat.count++;
        }
        return new ArrayList<>(chats.values());
    }

    /**
     * The room's draft; an error where it has none.
     */
    public static Single<MessageExtra> getMessageNote(boolean isGroup, long roomId) {
        return Single.fromCallable(() -> dao().getNote(me(), isGroup, roomId));
    }

    public static Completable clearNoteMessage(boolean isGroup, long roomId) {
        return Completable.fromAction(() -> dao().deleteNote(me(), isGroup, roomId));
    }

    /**
     * Keeps the message as it is now, and its room on the chat list.
     */
    public static Completable insertOrUpdateMessageRx(MessageEntity message) {
        // The transaction stores the message and its room entry together; insertRoom's -1 for a
        // room already listed is ignored.
        return Completable.fromAction(() -> WindDatabase.getInstance().runInTransaction(() -> {
            dao().replaceMessage(message);
            WindDatabase.getInstance().roomDao().insertRoom(RoomEntity.of(message.loginId, message.roomId, message.isGroup));
        }));
    }
}
