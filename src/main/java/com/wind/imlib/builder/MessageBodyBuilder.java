/*
 * Turns a stored message into one line of preview text. Texts and replies are rebuilt with their
 * mentions, cards show the contact's name, system notices show their own text, and every other
 * type gets a fixed bracketed label.
 */
package com.wind.imlib.builder;

import com.google.gson.Gson;
import com.wind.imlib.db.entity.MessageEntity;
import com.wind.imlib.protocol.MessageBodyCard;
import com.wind.imlib.protocol.MessageBodyNotice;
import com.wind.imlib.protocol.MessageBodyText;
import com.wind.imlib.protocol.MessageType;

/**
 * Reads messages' bodies.
 */
public class MessageBodyBuilder {

    /**
     * A message in short: a text as it is, with its mentions (@) back in their places; other kinds by their label.
     */
    public static String getMessageContent(MessageEntity message) {
        MessageType type = message.getMessageType();
        if (type == MessageType.Text || type == MessageType.Reply) {
            MessageBodyText text = new Gson().fromJson(message.getContent(), MessageBodyText.class);
            StringBuilder shown = new StringBuilder(text.getContent());
            // Mentions are inserted from last to first, so each insert leaves the earlier indexes
            // in place; the indexes must be ascending and inside the text. Example: "a b" with
            // everyone at 0 and Li at 2 first becomes "a @Li b", then "@所有人 a @Li b".
            for (int i = text.getAt().size() - 1; i >= 0; i--) {
                MessageBodyText.AtBean at = text.getAt().get(i);
                shown.insert(at.getIndex(), "@" + (at.getUserId() == -1 ? "所有人" : at.getUserName()) + " ");
            }
            return shown.toString();
        }
        switch (type) {
            case Image:
                return "[图片]";
            case Video:
                return "[视频]";
            case Audio:
                return "[语音]";
            case File:
                return "[文件]";
            case Card:
                return "[名片] " + new Gson().fromJson(message.getContent(), MessageBodyCard.class).getName();
            case Map:
                return "[位置]";
            case ZipMessage:
                return "[聊天记录]";
            case Transfer:
                return "[转账]";
            case Withdrawal:
                return "[撤回]";
            case System:
            case RedPackSystem:
                return new Gson().fromJson(message.getContent(), MessageBodyNotice.class).getContent();
            // Any type not named above falls here and gets the label [红包].
            default:
                return "[红包]";
        }
    }
}
