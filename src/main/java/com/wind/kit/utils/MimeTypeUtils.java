package com.wind.kit.utils;

import java.util.Locale;

public class MimeTypeUtils {

    /**
     * Whether the file's name ends in a video extension, e.g. "clip.mp4".
     */
    public static boolean isVideo(String path) {
        return path != null && path.toLowerCase(Locale.ROOT).matches(".*\\.(mp4|3gp|mkv|webm|mov|avi)");
    }

    /**
     * Whether the file's name ends in an image extension, e.g. "photo.jpg".
     */
    public static boolean isImage(String path) {
        return path != null && path.toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|bmp|webp)");
    }
}
