package com.wind.imlib.protocol.event;

/**
 * Read receipts of one-to-one messages.
 */
public class UserMessageReadedEvent {

    /**
     * The receiver (toId) has read the message the sender (fromId) sent.
     */
    public static class MessageReaded {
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
}
