package com.wind.imlib.db.inner;

/**
 * A friend with their role in a group (see GroupRole; 0 when not a member).
 */
public class FriendExtraInGroup extends FriendExtra {
    public int groupRole;

    public int getGroupRole() {
        return groupRole;
    }
}
