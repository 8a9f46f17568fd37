/*
 * Stores a group's profile and settings per logged-in user, so two logins on the device keep
 * separate copies of the same gid. GroupExtra extends it with the user's role and mute state. The
 * getters cover every column except loginId and top.
 */
package com.wind.imlib.db.entity;

import androidx.room.Entity;

/**
 * A group as the server last showed it to the logged-in user (loginId): its profile, its settings and the user's pin.
 */
@Entity(tableName = "group_info", primaryKeys = {"loginId", "gid"})
public class GroupEntity {
    public long loginId;
    public long gid;
    public String name;
    public String avatar;
    public String announcement;
    public boolean announcementTop;
    public boolean forbidAddingFriends;
    public boolean hideGroupMemberList;
    public boolean hideGroupMemberListAll;
    public boolean allowInviteFromNormalMember;
    public boolean hideMemberNameWithNumber;
    public boolean allowShowQRCode;
    public boolean verifyJoinRequest;
    // This is the group-wide setting; whether one member is muted is kept in
    // GroupMemberEntity.forbidSpeak and GroupExtra.muted.
    public boolean forbidSpeak;
    public boolean rejectMemberQuit;
    // Scoped to the login like the row itself. No getter exposes it, so readers use the field.
    public boolean top;

    public long getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public boolean isAnnouncementTop() {
        return announcementTop;
    }

    public boolean isForbidAddingFriends() {
        return forbidAddingFriends;
    }

    public boolean isHideGroupMemberList() {
        return hideGroupMemberList;
    }

    public boolean isHideGroupMemberListAll() {
        return hideGroupMemberListAll;
    }

    public boolean isAllowInviteFromNormalMember() {
        return allowInviteFromNormalMember;
    }

    public boolean isHideMemberNameWithNumber() {
        return hideMemberNameWithNumber;
    }

    public boolean isAllowShowQRCode() {
        return allowShowQRCode;
    }

    public boolean isVerifyJoinRequest() {
        return verifyJoinRequest;
    }

    public boolean isForbidSpeak() {
        return forbidSpeak;
    }

    public boolean isRejectMemberQuit() {
        return rejectMemberQuit;
    }
}
