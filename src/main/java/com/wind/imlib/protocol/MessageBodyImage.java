/*
 * Holds an image's path, width, height and original flag in public fields that the nested builder
 * fills one by one; there is no constructor with arguments. Fields the builder never sets keep
 * Java defaults: imagePath null, width and height 0, original false.
 */
package com.wind.imlib.protocol;

/**
 * An image: a local file until it is uploaded, then its address on the server.
 */
public class MessageBodyImage extends MessageBody {
    public String imagePath;
    public int width;
    public int height;
    public boolean original;

    @Override
    public MessageType getMessageType() {
        return MessageType.Image;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean getOriginal() {
        return original;
    }

    /**
     * build returns the builder's single body, not a copy, so calling a with method afterwards
     * changes the body already built; use a fresh builder per image.
     */
    public static final class MessageBodyImageBuilder {
        private final MessageBodyImage body = new MessageBodyImage();

        public static MessageBodyImageBuilder aMessageBodyImage() {
            return new MessageBodyImageBuilder();
        }

        public MessageBodyImageBuilder withImagePath(String imagePath) {
            body.imagePath = imagePath;
            return this;
        }

        public MessageBodyImageBuilder withWidth(int width) {
            body.width = width;
            return this;
        }

        public MessageBodyImageBuilder withHeight(int height) {
            body.height = height;
            return this;
        }

        public MessageBodyImageBuilder withOriginal(boolean original) {
            body.original = original;
            return this;
        }

        public MessageBodyImage build() {
            return body;
        }
    }
}
