package com.wind.imlib.db.dao.impl;

import static com.wind.imlib.db.dao.impl.RoomDaoImpl.dao;

import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.db.WindDatabase;
import com.wind.imlib.db.entity.RoomExtra;

import io.reactivex.Completable;
import io.reactivex.Observable;

public class RoomDaoRxImpl {

    /**
     * The friend's room as the chat list shows it, again on every change; nothing while it is off the list.
     */
    public static Observable<RoomExtra> getUserRoomRx2(long roomId) {
        return dao().getUserRoomRx(TokenManager.getUserId(), roomId);
    }

    public static Observable<RoomExtra> getGroupRoomRx2(long roomId) {
        return dao().getGroupRoomRx(TokenManager.getUserId(), roomId);
    }

    /**
     * Takes the room off the chat list, its messages counting as read; its messages stay.
     */
    public static Completable removeRoomWithClearUnreadNum(long roomId, boolean isGroup) {
        return Completable.fromAction(() -> WindDatabase.getInstance().runInTransaction(() -> {
            RoomDaoImpl.removeRoom(roomId, isGroup);
            WindDatabase.getInstance().messageDao().markRoomRead(TokenManager.getUserId(), isGroup, roomId);
        }));
    }
}
