package com.wind.imlib.db.inner;

/**
 * A chat, with a friend or in a group, and how many of its texts hold a keyword.
 */
public class UserMessageSearchCountBean {
    public long roomId;
    public boolean isGroup;
    public String name;
    public String avatar;
    public int count;

    public long getRoomId() {
        return roomId;
    }

    public boolean isGroup() {
        return isGroup;
    }
}
