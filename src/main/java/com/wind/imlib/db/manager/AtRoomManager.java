/*
 * Keeps mention flags in a preferences file named after the current user id, so each login has its
 * own set, keyed by room id as a string.
 */
package com.wind.imlib.db.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.wind.imlib.WindClient;
import com.wind.imlib.connect.TokenManager;

/**
 * The groups where someone has mentioned the logged-in user since the user last opened them.
 */
public class AtRoomManager {

    private static SharedPreferences prefs() {
        // The user id is read on every call, so the flags follow whoever is logged in at that
        // moment.
        return WindClient.getApp().getSharedPreferences("wind_at_" + TokenManager.getUserId(), Context.MODE_PRIVATE);
    }

    public static boolean isAit(long roomId) {
        return prefs().getBoolean(String.valueOf(roomId), false);
    }

    public static void setAit(long roomId) {
        prefs().edit().putBoolean(String.valueOf(roomId), true).apply();
    }

    public static void cancelRoomAit(long roomId) {
        prefs().edit().remove(String.valueOf(roomId)).apply();
    }
}
