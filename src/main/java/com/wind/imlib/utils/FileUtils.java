/*
 * Copies bytes from a file or stream into a target file, and asks the media scanner to index a
 * file.
 */
package com.wind.imlib.utils;

import android.content.Intent;
import android.net.Uri;

import com.wind.imlib.WindClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static void copy(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source)) {
            copy(in, target);
        }
    }

    /**
     * The target is created or truncated, and only the output stream is closed here; the caller
     * keeps and closes the input stream.
     */
    public static void copy(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Tells the media scanner of a new file.
     */
    public static void notifySystemToScan(File file) {
        WindClient.getApp().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
