/*
 * Holds a friend request keyed by the logged-in user and the requester, so a repeated request from
 * the same user maps to the same key. The builder fills one field per call, and build hands back
 * its single instance.
 */
package com.wind.imlib.db.entity;

import androidx.room.Entity;

/**
 * A friend request that another user (anotherId) sent to the logged-in user (loginId).
 */
@Entity(tableName = "friend_request", primaryKeys = {"loginId", "anotherId"})
public class FriendRequestEntity {
    public long loginId;
    public long anotherId;
    public long createTime;
    // UserDaoImpl.updateFriendsRequest flips this, finding the row by the logged-in user and the
    // requester's uid.
    public boolean pass;
    // The requester's attached text; it stays null when withDesc is never called.
    public String desc;

    public boolean isPass() {
        return pass;
    }

    public String getDesc() {
        return desc;
    }

    public static final class FriendRequestEntityBuilder {
        private final FriendRequestEntity entity = new FriendRequestEntity();

        public static FriendRequestEntityBuilder aFriendRequestEntity() {
            return new FriendRequestEntityBuilder();
        }

        public FriendRequestEntityBuilder withLoginId(long loginId) {
            entity.loginId = loginId;
            return this;
        }

        public FriendRequestEntityBuilder withAnotherId(long anotherId) {
            entity.anotherId = anotherId;
            return this;
        }

        public FriendRequestEntityBuilder withCreateTime(long createTime) {
            entity.createTime = createTime;
            return this;
        }

        public FriendRequestEntityBuilder withPass(boolean pass) {
            entity.pass = pass;
            return this;
        }

        public FriendRequestEntityBuilder withDesc(String desc) {
            entity.desc = desc;
            return this;
        }

        public FriendRequestEntity build() {
            return entity;
        }
    }
}
