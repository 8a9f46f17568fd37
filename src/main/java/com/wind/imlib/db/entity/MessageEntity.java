package com.wind.imlib.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.wind.imlib.protocol.MessageBody;
import com.wind.imlib.protocol.MessageType;

/**
 * A chat message the logged-in user (loginId) keeps, in the room of a friend or of a group. The sender makes the
 * messageId, which both sides keep; content is the JSON of the body of its type. state: -1 a draft, 0 sending,
 * 1 sent, 2 failed. read: for a message received, that the user has read it; for one sent, that the peer has.
 */
@Entity(tableName = "message", indices = @Index(value = {"loginId", "messageId"}, unique = true))
public class MessageEntity {
    // Room assigns this on insert while it is 0; the builder has no setter for it.
    @PrimaryKey(autoGenerate = true)
    public int id;
    // Defaults to empty so the @NonNull column holds no null when withMessageId is never called.
    @NonNull
    public String messageId = "";
    public long loginId;
    // A friend's uid or a group's gid; isGroup tells which.
    public long roomId;
    public boolean isGroup;
    public long fromId;
    public long toId;
    public MessageType type;
    // JSON from MessageBody.toJson when set through withContent; parse it by the message type.
    public String content;
    public long time;
    public int state;
    public boolean read;
    // messageId of the message this one replies to, or null when withReplyMessageId is not called.
    public String replyMessageId;
    public String messageShow;

    public int getId() {
        return id;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getLoginId() {
        return loginId;
    }

    public long getRoomId() {
        return roomId;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public long getFromId() {
        return fromId;
    }

    public long getToId() {
        return toId;
    }

    public MessageType getMessageType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public boolean isRead() {
        return read;
    }

    public static final class MessageEntityBuilder {
        private final MessageEntity entity = new MessageEntity();

        public static MessageEntityBuilder aMessageEntity() {
            return new MessageEntityBuilder();
        }

        /**
         * Serializes at once, so later changes to the body object do not reach the entity; a null
         * body throws NullPointerException here.
         */
        public MessageEntityBuilder withContent(MessageBody content) {
            entity.content = content.toJson();
            return this;
        }

        public MessageEntityBuilder withTime(long time) {
            entity.time = time;
            return this;
        }

        public MessageEntityBuilder withState(int state) {
            entity.state = state;
            return this;
        }

        public MessageEntityBuilder withType(MessageType type) {
            entity.type = type;
            return this;
        }

        public MessageEntityBuilder withFromId(long fromId) {
            entity.fromId = fromId;
            return this;
        }

        public MessageEntityBuilder withLoginId(long loginId) {
            entity.loginId = loginId;
            return this;
        }

        public MessageEntityBuilder withMessageId(String messageId) {
            entity.messageId = messageId;
            return this;
        }

        public MessageEntityBuilder withRoomId(long roomId) {
            entity.roomId = roomId;
            return this;
        }

        public MessageEntityBuilder withReplyMessageId(String replyMessageId) {
            entity.replyMessageId = replyMessageId;
            return this;
        }

        public MessageEntityBuilder withRead(boolean read) {
            entity.read = read;
            return this;
        }

        public MessageEntityBuilder withIsGroup(boolean isGroup) {
            entity.isGroup = isGroup;
            return this;
        }

        public MessageEntityBuilder withToId(long toId) {
            entity.toId = toId;
            return this;
        }

        public MessageEntityBuilder withMessageShow(String messageShow) {
            entity.messageShow = messageShow;
            return this;
        }

        /**
         * Returns the builder's one instance, not a copy, so further with calls change the built
         * message.
         */
        public MessageEntity build() {
            return entity;
        }
    }
}
