/*
 * Static reads and writes on one private SharedPreferences file. save() fills it from a login
 * reply, and the getters read the values back with empty-text or zero defaults.
 */
package com.wind.imlib.connect;

import android.content.Context;
import android.content.SharedPreferences;

import com.wind.imlib.WindClient;
import com.wind.imlib.api.response.ApiLoginResponse;

/**
 * The session token and the last login's account and password, kept across starts.
 */
public class TokenManager {

    private static SharedPreferences prefs() {
        return WindClient.getApp().getSharedPreferences("wind_token", Context.MODE_PRIVATE);
    }

    /**
     * apply() updates memory at once and writes to disk in the background; a null password is
     * stored as empty text.
     */
    public static void save(ApiLoginResponse response) {
        prefs().edit()
                .putString("token", response.getToken())
                .putLong("uid", response.getId())
                .putString("account", response.getAccount())
                .putString("password", response.getPassword() == null ? "" : response.getPassword())
                .apply();
    }

    /**
     * Only the token is removed; uid, account and password stay for the next login.
     */
    public static void clear() {
        prefs().edit().remove("token").apply();
    }

    public static String getToken() {
        return prefs().getString("token", "");
    }

    public static long getUserId() {
        return prefs().getLong("uid", 0);
    }

    public static String getAccount() {
        return prefs().getString("account", "");
    }

    public static String getPassword() {
        return prefs().getString("password", "");
    }
}
