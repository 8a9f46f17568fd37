package com.wind.kit.utils;

import android.webkit.MimeTypeMap;

/**
 * The kind of a file, by its name.
 */
public class MimeTypeUtils {

    private static String type(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path).toLowerCase());
        return type == null ? "" : type;
    }

    public static boolean isImage(String path) {
        return type(path).startsWith("image/");
    }

    public static boolean isVideo(String path) {
        return type(path).startsWith("video/");
    }
}
