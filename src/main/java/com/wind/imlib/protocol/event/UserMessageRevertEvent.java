package com.wind.imlib.protocol.event;

/**
 * The sender (fromId) withdrew a message to toId.
 */
public class UserMessageRevertEvent {
    private long fromId;
    private long toId;
    private String messageId;

    public long getFromId() {
        return fromId;
    }

    public long getToId() {
        return toId;
    }

    public String getMessageId() {
        return messageId;
    }
}
