/*
 * Carries a list of deletions, each naming a message by its id and the room that held it. Both
 * classes have only final fields, and the list is stored as it was passed in, without a copy.
 */
package com.wind.imlib.bean.event;

import java.util.List;

/**
 * Messages deleted from their rooms.
 */
public class MessageDeleteEvents {
    private final List<MessageDeleteEvent> events;

    public MessageDeleteEvents(List<MessageDeleteEvent> events) {
        this.events = events;
    }

    public List<MessageDeleteEvent> getEvents() {
        return events;
    }

    public static class MessageDeleteEvent {
        private final long roomId;
        private final String messageId;

        public MessageDeleteEvent(long roomId, String messageId) {
            this.roomId = roomId;
            this.messageId = messageId;
        }

        public long getRoomId() {
            return roomId;
        }

        public String getMessageId() {
            return messageId;
        }
    }
}
