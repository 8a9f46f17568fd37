// Stand-in for the Matisse media picker (not served): the image types a pick may ask for.
package com.zhihu.matisse;


public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), BMP("image/bmp"), WEBP("image/webp");

    final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
