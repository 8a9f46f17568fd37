package com.wind.imlib.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A chat message the logged-in user (loginId) keeps, in the room of a friend or of a group.
 */
@Entity(tableName = "message")
public class MessageEntity {
    @PrimaryKey
    @NonNull
    public String messageId = "";
    public long loginId;
    public long roomId;
    public boolean isGroup;
}
