package com.wind.kit.utils;

import android.app.Activity;
import android.view.View;

public class KitSystemUtils {

    /**
     * Dark status bar icons over a light bar (light true), or light icons.
     */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
