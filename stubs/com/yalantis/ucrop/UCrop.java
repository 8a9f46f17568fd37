// Stand-in for the uCrop library (not served): a crop is UCropActivity, which writes the square crop of the
// picked image to the destination.
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    static final String EXTRA_INPUT = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_MAX_SIZE = "com.yalantis.ucrop.MaxSize";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT, source).putExtra(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * Ignored, unlike uCrop, which stores the ratio; the stub always crops a square.
     */
    public UCrop withAspectRatio(float x, float y) {
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        // Keeps only the smaller side, where uCrop stores width and height apart.
        intent.putExtra(EXTRA_MAX_SIZE, Math.min(width, height));
        return this;
    }

    /**
     * Dropped, unlike uCrop, which copies the options into the intent.
     */
    public UCrop withOptions(Options options) {
        return this;
    }

    public Intent getIntent(Context context) {
        return intent.setClass(context, UCropActivity.class);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * The crop screen's looks; the stand-in screen has none to set.
     */
    public static class Options {
        public void setHideBottomControls(boolean hide) {
        }

        public void setShowCropGrid(boolean show) {
        }

        public void setShowCropFrame(boolean show) {
        }

        public void setToolbarWidgetColor(int color) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setToolbarColor(int color) {
        }

        public void setCircleDimmedLayer(boolean circle) {
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
        }
    }
}
