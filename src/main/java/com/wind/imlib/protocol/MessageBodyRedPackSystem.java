package com.wind.imlib.protocol;

/**
 * The notice that a red pack was opened.
 */
public class MessageBodyRedPackSystem extends MessageBody {
    private long redPackId;
    private String content;

    @Override
    public MessageType getMessageType() {
        return MessageType.RedPackSystem;
    }

    public long getRedPackId() {
        return redPackId;
    }

    public String getContent() {
        return content;
    }
}
