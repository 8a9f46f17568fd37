package com.wind.kit.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.imlib.db.inner.GroupExtra;
import com.wind.imlib.protocol.value.GroupRole;

public class UserProfileUtils {

    public static String getUserAccount(FriendExtra user) {
        return user.getAccount();
    }

    /**
     * Opens a member's profile from the group; where the group forbids adding friends, only its owner and admins are offered it.
     */
    public static void openUserProfileFromGroup(GroupExtra group, long uid) {
        ARouter.getInstance().build("/v9/user/profile").withLong("uid", uid)
                .withBoolean("showAddingFriends", group.getRole() < GroupRole.Member.getRole() || !group.isForbidAddingFriends()).navigation();
    }
}
