/*
 * Holds the recording's path and duration, both fixed by the constructor; Gson writes both fields,
 * audioPath and duration, into the JSON that toJson returns.
 */
package com.wind.imlib.protocol;

/**
 * A voice recording of duration seconds.
 */
public class MessageBodyAudio extends MessageBody {
    private final String audioPath;
    private final int duration;

    public MessageBodyAudio(String audioPath, int duration) {
        this.audioPath = audioPath;
        this.duration = duration;
    }

    @Override
    public MessageType getMessageType() {
        return MessageType.Audio;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public int getDuration() {
        return duration;
    }
}
