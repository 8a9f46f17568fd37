/*
 * Member lookups for the logged-in account, each list method choosing getMembers' except, role and
 * banned filters; a filter a method does not use gets the value that lets the rest decide (except
 * 0, role 0, banned false).
 */
package com.wind.imlib.db.dao.impl;

import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.db.entity.GroupMemberEntity;
import com.wind.imlib.db.inner.GroupMemberExtra;

import java.util.List;

public class GroupMemberDaoImpl {

    /**
     * banned maps to 1 or 0 for forbidSpeak >= :banned: 1 keeps muted members only, 0 keeps muted
     * and unmuted alike.
     */
    private static List<GroupMemberExtra> members(long gid, long except, int role, boolean banned) {
        return GroupDaoImpl.dao().getMembers(TokenManager.getUserId(), gid, except, role, banned ? 1 : 0);
    }

    public static GroupMemberExtra getGroupMemberExtra(long gid, long uid) {
        return GroupDaoImpl.dao().getMember(TokenManager.getUserId(), gid, uid);
    }

    /**
     * The logged-in user's own membership; null when not a member.
     */
    public static GroupMemberEntity getGroupMemberExtraOurself(long gid) {
        return getGroupMemberExtra(gid, TokenManager.getUserId());
    }

    public static List<GroupMemberExtra> getGroupMemberExtras(long gid) {
        // Role 0 still requires a groupRole above 0.
        return members(gid, 0, 0, false);
    }

    public static List<GroupMemberExtra> getGroupMemberExtraNotContains(long gid, long uid) {
        return members(gid, uid, 0, false);
    }

    /**
     * The members who rank below the role (a larger role value).
     */
    public static List<GroupMemberExtra> getGroupMemberExtraBelow(long gid, int role) {
        // For example, role 1 keeps members whose groupRole is 2 or more.
        return members(gid, 0, role, false);
    }

    public static List<GroupMemberExtra> getGroupMemberBannedExtra(long gid) {
        return members(gid, 0, 0, true);
    }
}
