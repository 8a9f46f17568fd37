package com.wind.imlib.db.entity;

import androidx.room.Entity;

/**
 * A member of a group: the user's name and avatar, the role (see GroupRole) and whether the member is muted now.
 */
@Entity(tableName = "group_member", primaryKeys = {"gid", "uid"})
public class GroupMemberEntity {
    public long gid;
    public long uid;
    public String name;
    public String avatar;
    public String latin;
    public int groupRole;
    public boolean forbidSpeak;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLatin() {
        return latin == null ? "" : latin;
    }

    public int getGroupRole() {
        return groupRole;
    }

    public boolean isForbidSpeak() {
        return forbidSpeak;
    }
}
