/*
 * Runs the room DAO's chat-list queries for the logged-in user. The Single methods read the user
 * id and run the query only when subscribed, on the subscriber's thread.
 */
package com.wind.imlib.db.dao.impl;

import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.db.WindDatabase;
import com.wind.imlib.db.dao.RoomDao;
import com.wind.imlib.db.entity.RoomExtra;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

public class RoomDaoImpl {

    static RoomDao dao() {
        return WindDatabase.getInstance().roomDao();
    }

    public static void removeRoom(long roomId, boolean isGroup) {
        dao().removeRoom(TokenManager.getUserId(), roomId, isGroup);
    }

    public static Single<List<RoomExtra>> getUserRooms() {
        // Copies the DAO's list into an ArrayList, while getGroupRooms hands back the DAO's list
        // as it is.
        return Single.fromCallable(() -> new ArrayList<>(dao().getUserRooms(TokenManager.getUserId())));
    }

    public static Single<List<RoomExtra>> getGroupRooms() {
        return Single.fromCallable(() -> dao().getGroupRooms(TokenManager.getUserId()));
    }
}
