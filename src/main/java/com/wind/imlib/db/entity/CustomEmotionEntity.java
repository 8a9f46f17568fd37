package com.wind.imlib.db.entity;

import androidx.room.Entity;

/**
 * An image the logged-in user (loginId) collected to send as an emotion; id is the server's.
 */
@Entity(tableName = "custom_emotion", primaryKeys = {"loginId", "id"})
public class CustomEmotionEntity {
    public long loginId;
    public long id;
    public String imagePath;
    public int width;
    public int height;
    public boolean original;

    public String getImagePath() {
        return imagePath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean getOriginal() {
        return original;
    }
}
