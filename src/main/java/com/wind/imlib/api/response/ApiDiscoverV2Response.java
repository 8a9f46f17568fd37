package com.wind.imlib.api.response;

import java.util.List;

/**
 * The server's discover settings: its sites, whether a lone site opens full screen, and the custom web tab's page.
 */
public class ApiDiscoverV2Response {
    private List<ApiDiscoverWebResponse> discoverWebsites;
    private int singleWebIsFullScreen;
    private String customWebName;
    private String customWebUrl;

    public List<ApiDiscoverWebResponse> getDiscoverWebsites() {
        return discoverWebsites;
    }

    public int getSingleWebIsFullScreen() {
        return singleWebIsFullScreen;
    }

    public String getCustomWebName() {
        return customWebName;
    }

    public String getCustomWebUrl() {
        return customWebUrl;
    }
}
