package com.wind.imlib.db.dao.impl;

import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.db.WindDatabase;

public class RoomDaoImpl {

    public static void removeRoom(long roomId, boolean isGroup) {
        WindDatabase.getInstance().roomDao().removeRoom(TokenManager.getUserId(), roomId, isGroup);
    }
}
