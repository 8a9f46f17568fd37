/*
 * Saves a bitmap to a new PNG under PathSource's image folder; the random UUID name keeps files
 * from colliding, PNG ignores the quality 100 since it is lossless, and the stream is closed
 * before the file is returned.
 */
package com.wind.imlib.utils;

import android.graphics.Bitmap;

import com.wind.imlib.connect.PathSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class KitFileUtils {

    /**
     * Writes the bitmap as a new PNG in the images folder.
     */
    public static File saveFile(Bitmap bitmap) throws IOException {
        File file = new File(PathSource.getImageFiles(), UUID.randomUUID() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
