/*
 * Describes a file message by its path, display name and size, all fixed by the constructor and
 * read back through getters; Gson writes them as filePath, name and size.
 */
package com.wind.imlib.protocol;

public class MessageBodyFile extends MessageBody {
    private String filePath;
    private String name;
    private long size;

    public MessageBodyFile(String filePath, String name, long size) {
        this.filePath = filePath;
        this.name = name;
        this.size = size;
    }

    @Override
    public MessageType getMessageType() {
        return MessageType.File;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }
}
