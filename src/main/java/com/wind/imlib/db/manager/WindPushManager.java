package com.wind.imlib.db.manager;

/**
 * The push channel the device is registered with; the app bundles no vendor push service, so there is none.
 */
public class WindPushManager {

    public enum TokenType {
        NONE
    }

    public static String getToken() {
        return null;
    }

    public static TokenType getTokenType() {
        return TokenType.NONE;
    }
}
