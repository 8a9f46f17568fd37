package com.wind.imlib.protocol;

/**
 * A red pack to one user; click is set once its receiver has opened it.
 */
public class MessageBodyUserReadPack extends MessageBody {
    private long userRedPackId;
    private boolean click;

    @Override
    public MessageType getMessageType() {
        return MessageType.UserRedPack;
    }

    public long getUserRedPackId() {
        return userRedPackId;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
