package com.wind.kit.provider;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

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

    /**
     * Opens the screen a link of {@link #create} names: "group_join/<gid>/<token>" the group's join request,
     * "user_profile/<uid>" the user's profile. A link of any other kind opens nothing.
     */
    public void process(Uri link) {
        List<String> ids = link.getPathSegments();
        if (ids.isEmpty() || !TextUtils.isDigitsOnly(ids.get(0))) {
            return;
        }
        if ("group_join".equals(link.getHost()) && ids.size() == 2) {
            ARouter.getInstance().build("/group/request/join").withLong("groupId", Long.parseLong(ids.get(0))).navigation();
        } else if ("user_profile".equals(link.getHost()) && ids.size() == 1) {
            ARouter.getInstance().build("/v9/user/profile").withLong("uid", Long.parseLong(ids.get(0))).navigation();
        }
    }
}
