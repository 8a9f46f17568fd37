package com.wind.imlib.db.entity;

import androidx.room.Entity;

import com.wind.imlib.protocol.MessageBodyImage;

/**
 * An image the logged-in user (loginId) collected to send as an emotion; id is the server's.
 */
@Entity(tableName = "custom_emotion", primaryKeys = {"loginId", "id"})
public class CustomEmotionEntity extends MessageBodyImage {
    public long loginId;
    public long id;
}
