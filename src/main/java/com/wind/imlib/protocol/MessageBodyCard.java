package com.wind.imlib.protocol;

/**
 * A user's business card.
 */
public class MessageBodyCard extends MessageBody {
    private long userId;

    @Override
    public MessageType getMessageType() {
        return MessageType.Card;
    }

    public long getUserId() {
        return userId;
    }
}
