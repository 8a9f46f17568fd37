/*
 * Room fills this from a user and relation join; the text getters turn null columns into empty
 * strings for display. equals compares the stored fields plus both display flags but ignores latin
 * and momentCover. hashCode uses only uid, relation, name and alias, all of which equals also
 * checks, so equal objects hash alike.
 */
package com.wind.imlib.db.inner;

import android.text.TextUtils;

import androidx.room.Ignore;

import com.wind.imlib.db.entity.UserEntity;

import java.util.Objects;

/**
 * A user joined with the logged-in user's relation to them; a user without a relation row reads as a stranger.
 * showAccount and showAddingFriends are what a profile screen shows, not stored.
 */
public class FriendExtra extends UserEntity {
    public int relation;
    public String alias;
    public String aliasDesc;
    public long friendTagId;
    public boolean top;
    public boolean mute;
    @Ignore
    private boolean showAccount;
    @Ignore
    private boolean showAddingFriends;

    public String getLatin() {
        return latin == null ? "" : latin;
    }

    public String getAlias() {
        return alias == null ? "" : alias;
    }

    public String getAliasDesc() {
        return aliasDesc == null ? "" : aliasDesc;
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so either falls back to name, which is
     * returned as it is and can be null.
     */
    public String getShowAliasOrName() {
        return TextUtils.isEmpty(alias) ? name : alias;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public long getFriendTagId() {
        return friendTagId;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isShowAccount() {
        return showAccount;
    }

    public void setShowAccount(boolean showAccount) {
        this.showAccount = showAccount;
    }

    public boolean isShowAddingFriends() {
        return showAddingFriends;
    }

    public void setShowAddingFriends(boolean showAddingFriends) {
        this.showAddingFriends = showAddingFriends;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also accepts FriendExtraInGroup, whose groupRole is not compared.
        if (!(o instanceof FriendExtra)) {
            return false;
        }
        FriendExtra f = (FriendExtra) o;
        return uid == f.uid && relation == f.relation && friendTagId == f.friendTagId && top == f.top && mute == f.mute
                && sex == f.sex && age == f.age && showAccount == f.showAccount && showAddingFriends == f.showAddingFriends
                && Objects.equals(account, f.account) && Objects.equals(name, f.name) && Objects.equals(avatar, f.avatar)
                && Objects.equals(signature, f.signature) && Objects.equals(alias, f.alias) && Objects.equals(aliasDesc, f.aliasDesc);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, relation, name, alias);
    }
}
