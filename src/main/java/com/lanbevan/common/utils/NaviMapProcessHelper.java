/*
 * Launches an installed third-party map app with a destination so the user can navigate there.
 * Each open method first calls checkPackageExits with that app's package name. If the app is
 * absent, it throws NaviMapNotExitException before any intent is built. Otherwise it builds an
 * app-specific URI holding the encoded address and the coordinates, then starts it from the given
 * Context. Only the Baidu path converts its coordinates before use.
 */
package com.lanbevan.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.lanbevan.common.exception.NaviMapNotExitException;
import com.wind.imlib.WindClient;

import java.util.List;

/**
 * 调用第三方地图导航助手
 */
public class NaviMapProcessHelper {
    public static final String AMAP_PACKAGE_NAME="com.autonavi.minimap";

    public static final String  BAIDUMAP_PACKAGE_NAME="com.baidu.BaiduMap";

    public static final String QQMAP_PACKAGE_NAME="com.tencent.map";

    public static final String GOOGLE_MAP="com.google.android.apps.maps";

    public static void openAmap(Context context, String address,double latitude,double longitude) throws NaviMapNotExitException {
        // The check comes first, so a missing app surfaces as this checked exception instead of a
        // failure from startActivity.
        if (!checkPackageExits(AMAP_PACKAGE_NAME)){
            // Besides the message, the exception carries the package name and a display name, so a
            // caller can tell which app is missing.
            throw new NaviMapNotExitException("请先安装高德地图",AMAP_PACKAGE_NAME,"高德地图");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(AMAP_PACKAGE_NAME);
        // The address is encoded into the URI, and the coordinates are passed through without
        // conversion.
        intent.setData(Uri.parse("androidamap://navi?sourceApplication="+"晴天"+"&poiname=" + Uri.encode(address) + "&lat=" + latitude + "&lon=" + longitude + "&dev=1"+"&style=2"));
        context.startActivity(intent);
    }


    public static void openBaiduMap(Context context, String address,double GCJ02latitude,double GCJ02longitude) throws NaviMapNotExitException {
        if (!checkPackageExits(BAIDUMAP_PACKAGE_NAME)){
            throw new NaviMapNotExitException("请先安装百度地图",BAIDUMAP_PACKAGE_NAME,"百度地图");
        }
        // The inputs arrive under GCJ02 names and go through WindLocationUtils.GCJ02ToBD09; the
        // returned LatLng's fields, not the inputs, are written into the URI.
        LatLng GCJ02ToBD09 = WindLocationUtils.GCJ02ToBD09(GCJ02latitude, GCJ02longitude);
        // The address is Uri.encode'd so characters such as '|' or '&' cannot split the
        // destination field or the query string.
        Uri uri = Uri.parse("baidumap://map/direction?destination=name:"+Uri.encode(address)+"|latlng:"+ GCJ02ToBD09.latitude +"," + GCJ02ToBD09.longitude + "&mode=driving&sy=3&index=0&target=1");
        Intent intent = new Intent();
        intent.setPackage(BAIDUMAP_PACKAGE_NAME);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static void openTencentMap(Context context, String address,double latitude,double longitude) throws NaviMapNotExitException {
        if (!checkPackageExits(QQMAP_PACKAGE_NAME)){
            throw new NaviMapNotExitException("请先安装腾讯地图",QQMAP_PACKAGE_NAME,"腾讯地图");
        }
        // tocoord is written as latitude,longitude, so latitude 39.9 and longitude 116.4 become
        // tocoord=39.9,116.4.
        Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&to="+Uri.encode(address)+"&tocoord="+latitude+","+longitude+"&referer={晴天}");
        Intent intent = new Intent();
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static void openGoogleMap(Context context, String address,double latitude,double longitude) throws NaviMapNotExitException {
        if (!checkPackageExits(GOOGLE_MAP)){
            throw new NaviMapNotExitException("请先安装谷歌地图",GOOGLE_MAP,"谷歌地图");
        }
        // The encoded address goes in parentheses as a label after the raw latitude,longitude
        // pair.
        Uri uri = Uri.parse("google.navigation:q=" + latitude + "," + longitude + "("+Uri.encode(address)+")"+",&mode=w");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(GOOGLE_MAP);
        context.startActivity(intent);
    }

    /**
     * Scans every installed package from the application's PackageManager rather than a caller's
     * Context, and returns true on the first exact, case-sensitive name match; an empty list or no
     * match gives false.
     */
    public static boolean checkPackageExits(String packageName){
        PackageManager packageManager = WindClient.getApp().getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        for (PackageInfo installedPackage : installedPackages) {
            if (installedPackage.packageName.equals(packageName)){
                return true;
            }
        }
        return false;
    }



}
