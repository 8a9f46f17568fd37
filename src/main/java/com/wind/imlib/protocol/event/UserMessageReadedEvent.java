package com.wind.imlib.protocol.event;

/**
 * Read receipts of one-to-one messages.
 */
public class UserMessageReadedEvent {

    /**
     * The receiver (toId) has read the message the sender (fromId) sent; it names the message as a withdrawal does.
     */
    public static class MessageReaded extends UserMessageRevertEvent {
    }
}
