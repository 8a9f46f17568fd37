package com.lanbevan.message.provider;

import android.graphics.BitmapFactory;

import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.db.entity.MessageEntity;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.protocol.MessageBodyImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Makes messages' bodies and copies.
 */
public class MessageProvider {

    /**
     * An image message's body for a local image file, with the image's size.
     */
    public static MessageBodyImage getImageBodyMessage(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        return MessageBodyImage.MessageBodyImageBuilder.aMessageBodyImage().withImagePath(path)
                .withWidth(bounds.outWidth).withHeight(bounds.outHeight).build();
    }

    public static MessageBodyImage getImageBodyMessage(File file) {
        return getImageBodyMessage(file.getPath());
    }

    /**
     * New messages of the user's to a friend or a group, each with the content of one of the messages.
     */
    public static List<MessageEntity> copyMessageEntities(List<MessageExtra> messages, long roomId, boolean isGroup) {
        List<MessageEntity> copies = new ArrayList<>();
        for (MessageExtra message : messages) {
            MessageEntity copy = new MessageEntity();
            copy.messageId = "A-" + UUID.randomUUID();
            copy.loginId = copy.fromId = TokenManager.getUserId();
            copy.roomId = copy.toId = roomId;
            copy.isGroup = isGroup;
            copy.type = message.type;
            copy.content = message.content;
            copy.time = System.currentTimeMillis();
            copy.replyMessageId = "empty";
            copies.add(copy);
        }
        return copies;
    }
}
