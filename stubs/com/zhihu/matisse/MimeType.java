// Stand-in for the Matisse media picker (not served): the media types a pick may ask for.
package com.zhihu.matisse;


public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), BMP("image/bmp"), WEBP("image/webp"), MP4("video/mp4");

    final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
