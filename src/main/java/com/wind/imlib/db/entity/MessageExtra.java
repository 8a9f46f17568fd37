package com.wind.imlib.db.entity;

/**
 * A message with its sender's name and avatar.
 */
public class MessageExtra extends MessageEntity {
    public String name;
    public String avatar;

    public String getName() {
        return name;
    }

    public boolean isSend() {
        return fromId == loginId;
    }

    public int getState() {
        return state;
    }
}
