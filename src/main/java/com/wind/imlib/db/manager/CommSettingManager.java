package com.wind.imlib.db.manager;

import android.content.Context;

import com.wind.imlib.WindClient;

/**
 * The user's chat settings.
 */
public class CommSettingManager {

    /**
     * The image file chats show behind their messages; empty for none.
     */
    public static String getMessageBackground() {
        return WindClient.getApp().getSharedPreferences("comm_setting", Context.MODE_PRIVATE).getString("message_background", "");
    }
}
