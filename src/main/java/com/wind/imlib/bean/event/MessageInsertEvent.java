package com.wind.imlib.bean.event;

import java.util.List;

/**
 * Messages were kept in the rooms of these friends.
 */
public class MessageInsertEvent {
    private final List<Long> userIds;

    public MessageInsertEvent(List<Long> userIds) {
        this.userIds = userIds;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    @Override
    public String toString() {
        return "MessageInsertEvent" + userIds;
    }
}
