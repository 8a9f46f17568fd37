package com.lanbevan.message;

import android.app.Application;

import com.wind.imlib.WindClient;

/**
 * The message module's access to the application.
 */
public class ImKitMessage {

    public static Application getApp() {
        return WindClient.getApp();
    }
}
