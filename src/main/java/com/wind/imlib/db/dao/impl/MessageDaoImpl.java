package com.wind.imlib.db.dao.impl;

import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.db.WindDatabase;

public class MessageDaoImpl {

    /**
     * Deletes the logged-in user's messages in a friend's (isGroup false) or a group's room.
     */
    public static void deleteMessageHistory(boolean isGroup, long roomId) {
        WindDatabase.getInstance().messageDao().deleteMessages(TokenManager.getUserId(), isGroup, roomId);
    }
}
