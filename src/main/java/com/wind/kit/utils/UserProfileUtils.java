package com.wind.kit.utils;

import com.wind.imlib.db.inner.FriendExtra;

public class UserProfileUtils {

    public static String getUserAccount(FriendExtra user) {
        return user.getAccount();
    }
}
