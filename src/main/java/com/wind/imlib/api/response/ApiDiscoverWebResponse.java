/*
 * One site in ApiDiscoverV2Response's list, with its display name and URL.
 */
package com.wind.imlib.api.response;


public class ApiDiscoverWebResponse {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
