package com.wind.imlib.protocol.event;

/**
 * A message to a group was withdrawn.
 */
public class GroupMessageRevertEvent {
    private String messageId;

    public String getMessageId() {
        return messageId;
    }
}
