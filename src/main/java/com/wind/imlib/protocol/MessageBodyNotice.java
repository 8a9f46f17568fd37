package com.wind.imlib.protocol;

/**
 * A notice the system puts in a chat.
 */
public class MessageBodyNotice extends MessageBody {
    private String content;

    @Override
    public MessageType getMessageType() {
        return MessageType.System;
    }

    public String getContent() {
        return content;
    }
}
