/*
 * Converts a GCJ-02 point to BD-09 by turning it into polar form, nudging radius and angle with
 * small sine and cosine terms of X_PI, and adding fixed offsets to the result.
 */
package com.lanbevan.common.utils;

import com.amap.api.maps.model.LatLng;

public class WindLocationUtils {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * A point in GCJ-02 (AMap's and Tencent's coordinates) in BD-09 (Baidu's).
     */
    public static LatLng GCJ02ToBD09(double latitude, double longitude) {
        double z = Math.sqrt(longitude * longitude + latitude * latitude) + 0.00002 * Math.sin(latitude * X_PI);
        double theta = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
