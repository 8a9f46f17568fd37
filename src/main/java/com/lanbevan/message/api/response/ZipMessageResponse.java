package com.lanbevan.message.api.response;

import com.wind.imlib.db.entity.MessageEntity;

/**
 * A message of a chat record, as the server keeps it, with its sender's name.
 */
public class ZipMessageResponse extends MessageEntity {
    private String name;

    public String getName() {
        return name;
    }
}
