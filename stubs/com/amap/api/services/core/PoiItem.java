// Stand-in for the AMap search SDK (not served): a place a search found.
package com.amap.api.services.core;

/**
 * Lacks the SDK's public constructor; Gson fills these fields from the server's reply.
 */
public class PoiItem {
    private String poiId;
    private String title;
    private LatLonPoint latLonPoint;
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String adName;
    private String snippet;

    public String getPoiId() {
        return poiId;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getSnippet() {
        return snippet;
    }
}
