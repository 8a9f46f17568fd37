package com.lanbevan.im;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.wind.imlib.WindClient;
import com.wind.kit.common.KitActivityManage;

import java.util.Arrays;
import java.util.HashSet;

public class WindApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The "wind.server" system property, where set, points the app at a server started on another port.
        WindClient.init(this, System.getProperty("wind.server", getString(R.string.server_url)));
        KitActivityManage.getInstance().init(this);
        writeRouteCache();
        ARouter.init(this);
    }

    /**
     * ARouter finds its route tables by scanning dex files, which a JVM host has not got; its own
     * cache of the table names is filled in instead.
     */
    private void writeRouteCache() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            String p = Consts.ROUTE_ROOT_PAKCAGE + ".ARouter$$";
            getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(
                            p + "Root$$app", p + "Providers$$app", p + "Root$$arouterapi", p + "Providers$$arouterapi")))
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
