package com.wind.imlib.db.inner;

import com.wind.imlib.db.entity.GroupEntity;

/**
 * A group joined with the logged-in user's role in it (see GroupRole; 0 when not a member) and whether the user is
 * muted there.
 */
public class GroupExtra extends GroupEntity {
    public int role;
    public boolean muted;

    public int getRole() {
        return role;
    }
}
