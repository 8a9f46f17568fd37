/*
 * Lists the ids of the forwarded messages and the record's title, both null until their setters
 * run; getMessageIds returns the stored list itself, so a caller's changes to it change this body.
 */
package com.wind.imlib.protocol;

import java.util.ArrayList;

/**
 * A chat record: messages forwarded together under a title.
 */
public class MessageBodyZip extends MessageBody {
    private ArrayList<String> messageIds;
    private String title;

    @Override
    public MessageType getMessageType() {
        return MessageType.ZipMessage;
    }

    public ArrayList<String> getMessageIds() {
        return messageIds;
    }

    public void setMessageIds(ArrayList<String> messageIds) {
        this.messageIds = messageIds;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
