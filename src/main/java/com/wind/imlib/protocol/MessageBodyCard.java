package com.wind.imlib.protocol;

/**
 * A business card: a user's (userId), or a phone contact's (name and phone).
 */
public class MessageBodyCard extends MessageBody {
    private long userId;
    private String name;
    private String phone;

    public MessageBodyCard(long userId, String name, String phone) {
        this.userId = userId;
        this.name = name;
        this.phone = phone;
    }

    @Override
    public MessageType getMessageType() {
        return MessageType.Card;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
