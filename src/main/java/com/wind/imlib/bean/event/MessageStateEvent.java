package com.wind.imlib.bean.event;

import java.util.List;

/**
 * These messages were sent ("message_success") or failed to be ("message_error").
 */
public class MessageStateEvent {
    private final List<String> messageIds;
    private final String error;

    /**
     * error: why they failed, as the server said (null where it said nothing).
     */
    public MessageStateEvent(List<String> messageIds, String error) {
        this.messageIds = messageIds;
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public List<String> getMessageIds() {
        return messageIds;
    }
}
