package com.wind.imlib.db.entity;

import androidx.room.Entity;

/**
 * A conversation of the logged-in user (loginId) on the chat list: a friend's uid or a group's id.
 */
@Entity(tableName = "room", primaryKeys = {"loginId", "roomId", "isGroup"})
public class RoomEntity {
    public long loginId;
    public long roomId;
    public boolean isGroup;
}
