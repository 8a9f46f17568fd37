/*
 * Each getter returns a named folder under the app's internal files directory, creating it first
 * if it is missing.
 */
package com.wind.imlib.connect;

import com.wind.imlib.WindClient;

import java.io.File;

/**
 * The app's own folders for images, voice recordings, downloaded files and logs.
 */
public class PathSource {

    private static File dir(String name) {
        File dir = new File(WindClient.getApp().getFilesDir(), name);
        // mkdirs returns false and changes nothing when the folder already exists.
        dir.mkdirs();
        return dir;
    }

    public static File getImageFiles() {
        return dir("images");
    }

    public static File getAudioFiles() {
        return dir("audios");
    }

    public static File getFileFiles() {
        return dir("files");
    }

    public static File getLogFiles() {
        return dir("logs");
    }
}
