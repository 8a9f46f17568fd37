package com.wind.imlib.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class UriUtils {

    /**
     * The file a file: Uri names.
     */
    public static File getFile(Context context, Uri uri) {
        return new File(uri.getPath());
    }
}
