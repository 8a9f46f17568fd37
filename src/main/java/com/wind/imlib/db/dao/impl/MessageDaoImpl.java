package com.wind.imlib.db.dao.impl;

import com.google.gson.Gson;
import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.db.WindDatabase;
import com.wind.imlib.db.dao.MessageDao;
import com.wind.imlib.db.entity.MessageEntity;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.db.entity.RoomEntity;
import com.wind.imlib.protocol.MessageBodyImage;

import java.util.ArrayList;

public class MessageDaoImpl {

    static MessageDao dao() {
        return WindDatabase.getInstance().messageDao();
    }

    static long me() {
        return TokenManager.getUserId();
    }

    /**
     * Deletes the logged-in user's messages in a friend's (isGroup false) or a group's room.
     */
    public static void deleteMessageHistory(boolean isGroup, long roomId) {
        dao().deleteMessages(me(), isGroup, roomId);
    }

    public static void updateMessageContent(String messageId, String content) {
        dao().updateContent(me(), messageId, content);
    }

    /**
     * Keeps a message and puts its room on the chat list; answers whether the room is new there, or null where the
     * message was kept already.
     */
    public static Boolean insertMessage(MessageEntity message) {
        return WindDatabase.getInstance().runInTransaction(() -> dao().insertMessage(message) == -1 ? null
                : WindDatabase.getInstance().roomDao().insertRoom(RoomEntity.of(message.loginId, message.roomId, message.isGroup)) != -1);
    }

    public static void updateMessageState(String messageId, int state) {
        dao().updateState(me(), messageId, state);
    }

    public static void markRead(String messageId) {
        dao().markRead(me(), messageId);
    }

    public static MessageExtra getMessage(String messageId) {
        return dao().getMessage(me(), messageId);
    }

    /**
     * The images of a room's shown messages, oldest first.
     */
    public static ArrayList<String> getImagePaths(boolean isGroup, long roomId) {
        ArrayList<String> paths = new ArrayList<>();
        for (String content : dao().getImageContents(me(), isGroup, roomId)) {
            paths.add(new Gson().fromJson(content, MessageBodyImage.class).getImagePath());
        }
        return paths;
    }

    public static void replaceMessage(MessageEntity message) {
        dao().replaceMessage(message);
    }
}
