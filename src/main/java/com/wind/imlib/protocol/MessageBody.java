package com.wind.imlib.protocol;

import com.google.gson.Gson;

/**
 * The content of a chat message; it travels and is stored as its JSON.
 */
public abstract class MessageBody {

    public abstract MessageType getMessageType();

    public String toJson() {
        return new Gson().toJson(this);
    }
}
