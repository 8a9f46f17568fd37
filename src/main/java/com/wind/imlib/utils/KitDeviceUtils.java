/*
 * Builds the app's version label as versionName followed by versionCode in parentheses, so name
 * 1.2 and code 12 give 1.2(12); an empty string if the package lookup fails.
 */
package com.wind.imlib.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.wind.imlib.WindClient;

public class KitDeviceUtils {

    public static String getAppFullVersion() {
        try {
            PackageInfo info = WindClient.getApp().getPackageManager().getPackageInfo(WindClient.getApp().getPackageName(), 0);
            return info.versionName + "(" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
