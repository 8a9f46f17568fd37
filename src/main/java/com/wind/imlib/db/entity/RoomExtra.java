package com.wind.imlib.db.entity;

import com.wind.imlib.protocol.MessageType;

/**
 * A conversation as the chat list shows it: who it is with, its last message (a draft has state -1), the unread
 * count and whether it is pinned.
 */
public class RoomExtra {
    public long roomId;
    public boolean isGroup;
    public String name;
    public String avatar;
    public boolean top;
    public long topTime;
    public long time;
    public MessageType type;
    public String content;
    public boolean send;
    public int state;
    public int unread;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public String getName() {
        return name;
    }

    public boolean isTop() {
        return top;
    }

    public long getTopTime() {
        return topTime;
    }

    public long getTime() {
        return time;
    }

    public MessageType getMessageType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public boolean isSend() {
        return send;
    }

    public int getState() {
        return state;
    }
}
