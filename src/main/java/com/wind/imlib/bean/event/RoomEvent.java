package com.wind.imlib.bean.event;

/**
 * A conversation that changed: a friend's (isGroup false) or a group's room.
 */
public class RoomEvent {
    private final boolean isGroup;
    private final long roomId;

    public RoomEvent(boolean isGroup, long roomId) {
        this.isGroup = isGroup;
        this.roomId = roomId;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public long getRoomId() {
        return roomId;
    }
}
