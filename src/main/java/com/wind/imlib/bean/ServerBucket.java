package com.wind.imlib.bean;

import java.util.Collections;
import java.util.List;

/**
 * The servers the client knows: the one it is set to serves app calls and files alike; no CDN node is set up.
 */
public class ServerBucket {
    private final List<String> servers;

    public ServerBucket(String server) {
        servers = Collections.singletonList(server);
    }

    public String getSelectedAppServer() {
        return servers.get(0);
    }

    public String getSelectedFileServer() {
        return servers.get(0);
    }

    public String getSelectedCdnNode() {
        return null;
    }

    public List<String> getAvailableAppServers() {
        return servers;
    }

    public List<String> getAvailableFileServers() {
        return servers;
    }

    public List<String> getAvailableCdnNodes() {
        return Collections.emptyList();
    }

    public List<String> getAllAppServers() {
        return servers;
    }

    public List<String> getAllFileServers() {
        return servers;
    }

    public List<String> getAllCdnNodes() {
        return Collections.emptyList();
    }

    public Object getServerConfig() {
        return null;
    }
}
