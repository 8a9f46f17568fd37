/*
 * Describes a shared location through setters only: there is no constructor with arguments, so lat
 * and lng start at 0.0 and every string starts at null until set. Gson writes the fields into the
 * JSON from toJson, leaving out strings still null under its default settings.
 */
package com.wind.imlib.protocol;

/**
 * A place: its coordinates, a snapshot of the map and its address.
 */
public class MessageBodyMap extends MessageBody {
    private double lat;
    private double lng;
    /**
     * thumbnailPath, provinceCode and cityCode have setters but no getters in this class, so once
     * set they reach readers only through the JSON.
     */
    private String thumbnailPath;
    private String poi;
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String adName;
    private String snippet;

    @Override
    public MessageType getMessageType() {
        return MessageType.Map;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }
}
