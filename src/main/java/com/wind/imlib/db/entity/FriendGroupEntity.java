/*
 * Holds a friend group row and a builder that fills one field per call. build returns the
 * builder's single instance, so further calls on that builder change the built group.
 */
package com.wind.imlib.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One of the logged-in user's friend groups; nid is the server's id, 0 the default group that is not stored.
 */
@Entity(tableName = "friend_group")
public class FriendGroupEntity {
    /**
     * Room generates this local key on insert while it is 0. UserDaoImpl looks groups up by
     * loginId and nid instead.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    /**
     * saveFriendGroups overwrites this with the logged-in user before inserting, so groups from
     * the server need not carry it.
     */
    public long loginId;
    public long nid;
    public String name;

    public long getNid() {
        return nid;
    }

    public String getName() {
        return name;
    }

    public static final class FriendGroupEntityBuilder {
        private final FriendGroupEntity entity = new FriendGroupEntity();

        public static FriendGroupEntityBuilder aFriendGroupEntity() {
            return new FriendGroupEntityBuilder();
        }

        public FriendGroupEntityBuilder withLoginId(long loginId) {
            entity.loginId = loginId;
            return this;
        }

        public FriendGroupEntityBuilder withId(long id) {
            entity.id = id;
            return this;
        }

        public FriendGroupEntityBuilder withNid(long nid) {
            entity.nid = nid;
            return this;
        }

        public FriendGroupEntityBuilder withName(String name) {
            entity.name = name;
            return this;
        }

        public FriendGroupEntity build() {
            return entity;
        }
    }
}
