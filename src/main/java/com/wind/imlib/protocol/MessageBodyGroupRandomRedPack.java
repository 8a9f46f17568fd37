package com.wind.imlib.protocol;

/**
 * A red pack to a group, in equal or random shares; click is set once it has been opened.
 */
public class MessageBodyGroupRandomRedPack extends MessageBody {
    private long groupRedPackId;
    private boolean click;

    @Override
    public MessageType getMessageType() {
        return MessageType.GroupRandomRedPack;
    }

    public long getGroupRedPackId() {
        return groupRedPackId;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
