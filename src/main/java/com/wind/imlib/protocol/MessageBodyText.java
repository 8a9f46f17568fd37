/*
 * Holds the text and its mentions; at starts as an empty list, so a freshly made body has a list
 * to add to, and Gson writes both into the JSON.
 */
package com.wind.imlib.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * A text; each mention (at) stands at an index of the content.
 */
public class MessageBodyText extends MessageBody {
    protected String content;
    protected List<AtBean> at = new ArrayList<>();

    @Override
    public MessageType getMessageType() {
        return MessageType.Text;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<AtBean> getAt() {
        // A null at is swapped for a new empty list before returning; the list returned is the
        // field itself, so adding to it changes this body.
        return at == null ? at = new ArrayList<>() : at;
    }

    /**
     * A mentioned group member; userId -1 mentions everyone.
     */
    public static class AtBean {
        private int index;
        private long userId;
        private String userName;

        public AtBean(int index, long userId, String userName) {
            this.index = index;
            this.userId = userId;
            this.userName = userName;
        }

        public int getIndex() {
            return index;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
