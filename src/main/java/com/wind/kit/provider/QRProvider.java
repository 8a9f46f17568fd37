/*
 * Two static helpers: one renders text as a QR code bitmap of a given size and colours, and the
 * other draws a laid-out view into a bitmap and writes it out as a PNG file.
 */
package com.wind.kit.provider;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Draws QR codes, and saves what a view shows as a picture.
 */
public class QRProvider {

    public static Bitmap encodeAsBitmap(String content, int size, int foreground, int background) throws WriterException {
        // The matrix is size by size pixels, with the writer's default blank margin included; text
        // the encoder cannot fit throws WriterException.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Pixels are stored row by row: with size 200, the module at x 5, y 2 lands at
                // index 2*200+5 = 405.
                pixels[y * size + x] = matrix.get(x, y) ? foreground : background;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    /**
     * Saves the view as a PNG in the app's pictures folder; answers whether it was written.
     */
    public static boolean viewSaveToImage(Activity activity, View view) throws IOException {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "qr-" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument is ignored; try-with-resources closes the
            // stream even when compress fails.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
