package com.wind.kit.provider;

/**
 * The links the app's QR codes carry, e.g. "wind://user_profile/10001" for a user's profile.
 */
public class KitUrlProcessProvider {
    private static final KitUrlProcessProvider INSTANCE = new KitUrlProcessProvider();

    public static KitUrlProcessProvider getInstance() {
        return INSTANCE;
    }

    public String create(String type, String id) {
        return "wind://" + type + "/" + id;
    }
}
