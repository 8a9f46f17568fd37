// Stand-in for the AMap map SDK (not served): the distance between two points.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {

    /**
     * The great-circle distance in metres.
     */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(to.longitude - from.longitude) / 2), 2);
        return (float) (2 * 6378137 * Math.asin(Math.sqrt(a)));
    }
}
