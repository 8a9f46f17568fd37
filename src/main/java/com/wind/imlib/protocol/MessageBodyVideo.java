/*
 * Holds only the video's path, set through the nested builder; build hands back the builder's own
 * instance, so each video needs its own builder, and an unset path stays null and Gson leaves it
 * out of the JSON.
 */
package com.wind.imlib.protocol;

public class MessageBodyVideo extends MessageBody {
    private String videoPath;

    @Override
    public MessageType getMessageType() {
        return MessageType.Video;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public static final class MessageBodyVideoBuilder {
        private final MessageBodyVideo body = new MessageBodyVideo();

        public static MessageBodyVideoBuilder aMessageBodyVideo() {
            return new MessageBodyVideoBuilder();
        }

        public MessageBodyVideoBuilder withVideoPath(String videoPath) {
            body.videoPath = videoPath;
            return this;
        }

        public MessageBodyVideo build() {
            return body;
        }
    }
}
