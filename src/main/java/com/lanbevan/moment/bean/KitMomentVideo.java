package com.lanbevan.moment.bean;

/**
 * A moment's video, kept as JSON in the moment's video field.
 */
public class KitMomentVideo {
    private final String videoPath;

    public KitMomentVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
