// Stand-in for the OpenInstall attribution SDK (not rebuilt): an install without attribution.
package com.fm.openinstall.model;


public class AppData {
    public String getChannel() {
        return "";
    }

    public String getData() {
        return "";
    }
}
