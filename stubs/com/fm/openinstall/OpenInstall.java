// Stand-in for the OpenInstall attribution SDK (an install-attribution service, not rebuilt): no
// attribution can be had here, so an install reports no channel and no data.
package com.fm.openinstall;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    public static void getInstall(AppInstallAdapter adapter) {
        adapter.onInstall(new AppData());
    }

    public static void reportRegister() {
    }
}
