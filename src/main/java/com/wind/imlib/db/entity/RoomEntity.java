package com.wind.imlib.db.entity;

import androidx.room.Entity;

/**
 * A conversation of the logged-in user (loginId) on the chat list: a friend's uid or a group's id. What it shows
 * comes from its messages and from the user or group it is with.
 */
@Entity(tableName = "room", primaryKeys = {"loginId", "roomId", "isGroup"})
public class RoomEntity {
    public long loginId;
    public long roomId;
    public boolean isGroup;

    public static RoomEntity of(long loginId, long roomId, boolean isGroup) {
        RoomEntity room = new RoomEntity();
        room.loginId = loginId;
        room.roomId = roomId;
        room.isGroup = isGroup;
        return room;
    }
}
