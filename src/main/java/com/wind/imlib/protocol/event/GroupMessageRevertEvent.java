package com.wind.imlib.protocol.event;

/**
 * A message to a group was withdrawn.
 */
public class GroupMessageRevertEvent {
    private long groupId;
    private String messageId;

    public long getGroupId() {
        return groupId;
    }

    public String getMessageId() {
        return messageId;
    }
}
