package com.wind.imlib.bean.event;

import java.util.List;

/**
 * These messages were sent ("message_success") or failed to be ("message_error").
 */
public class MessageStateEvent {
    private final List<String> messageIds;

    public MessageStateEvent(List<String> messageIds) {
        this.messageIds = messageIds;
    }

    public List<String> getMessageIds() {
        return messageIds;
    }
}
