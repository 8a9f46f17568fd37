/*
 * A reply carries the inherited content and mention list plus the quoted message's content, id and
 * sender name, and reports MessageType.Reply so it is read as a reply rather than plain text. It
 * is built through its builder, which writes the protected inherited fields directly because both
 * classes share a package.
 */
package com.wind.imlib.protocol;

import java.util.List;

/**
 * A text that answers another message, quoting it.
 */
public class MessageBodyReply extends MessageBodyText {
    private String replyMessageContent;
    private String replyMessageId;
    private String replyMessageUserName;

    @Override
    public MessageType getMessageType() {
        return MessageType.Reply;
    }

    public String getReplyMessageContent() {
        return replyMessageContent;
    }

    public String getReplyMessageUserName() {
        return replyMessageUserName;
    }

    public static final class MessageBodyReplyBuilder {
        private final MessageBodyReply body = new MessageBodyReply();

        public static MessageBodyReplyBuilder aMessageBodyReply() {
            return new MessageBodyReplyBuilder();
        }

        public MessageBodyReplyBuilder withContent(String content) {
            body.content = content;
            return this;
        }

        /**
         * Passing null replaces the default empty list with null; getAt later turns that back into
         * a new empty list.
         */
        public MessageBodyReplyBuilder withAt(List<AtBean> at) {
            body.at = at;
            return this;
        }

        public MessageBodyReplyBuilder withReplyMessageContent(String replyMessageContent) {
            body.replyMessageContent = replyMessageContent;
            return this;
        }

        public MessageBodyReplyBuilder withReplyMessageId(String replyMessageId) {
            body.replyMessageId = replyMessageId;
            return this;
        }

        public MessageBodyReplyBuilder withReplyMessageUserName(String replyMessageUserName) {
            body.replyMessageUserName = replyMessageUserName;
            return this;
        }

        /**
         * Returns the builder's own body, so later with calls still change it.
         */
        public MessageBodyReply build() {
            return body;
        }
    }
}
