/*
 * Maps one server profile to the row the logged-in user keeps about that user, through a builder
 * whose setters each fill one field and return the same builder. UserDaoImpl.saveProfiles stores
 * each such row with its UserEntity in one transaction.
 */
package com.wind.imlib.db.entity;

import androidx.room.Entity;

import com.wind.imlib.api.response.ApiUserProfileResponse;

/**
 * What the logged-in user (loginId) holds about another user (uid): relation 1 stranger, 2 friend, 3 blacklisted.
 */
@Entity(tableName = "friend_relation", primaryKeys = {"loginId", "uid"})
public class FriendRelationEntity {
    public long loginId;
    public long uid;
    // UserDaoImpl.getFriend compares this with 2, and getRelations is queried with 2 for friends
    // and 3 for the blacklist.
    public int relation;
    public String alias;
    public String aliasDesc;
    public long friendTagId;
    public boolean top;
    public boolean mute;
    public long createTime;
    public long version;

    // loginId comes from the caller, not the response, so one profile saved under two logins gives
    // two rows with distinct keys. uid is taken from getId and aliasDesc from getLongAlias.
    public static FriendRelationEntity fromResponse(ApiUserProfileResponse response, long loginId) {
        FriendRelationEntity entity = FriendRelationEntityBuilder.aFriendRelationEntity().withCreateTime(response.getCreateTime())
                .withVersion(response.getVersion()).withFriendTagId(response.getFriendTagId()).withRelation(response.getRelation())
                .withLoginId(loginId).withAlias(response.getAlias()).withUid(response.getId()).withaAiasDesc(response.getLongAlias()).build();
        // top and mute are set here because the builder has no setters for them; without these two
        // lines both would stay false.
        entity.top = response.isTop();
        entity.mute = response.isMute();
        return entity;
    }

    public static final class FriendRelationEntityBuilder {
        private final FriendRelationEntity entity = new FriendRelationEntity();

        public static FriendRelationEntityBuilder aFriendRelationEntity() {
            return new FriendRelationEntityBuilder();
        }

        public FriendRelationEntityBuilder withCreateTime(long createTime) {
            entity.createTime = createTime;
            return this;
        }

        public FriendRelationEntityBuilder withVersion(long version) {
            entity.version = version;
            return this;
        }

        public FriendRelationEntityBuilder withFriendTagId(long friendTagId) {
            entity.friendTagId = friendTagId;
            return this;
        }

        public FriendRelationEntityBuilder withRelation(int relation) {
            entity.relation = relation;
            return this;
        }

        public FriendRelationEntityBuilder withLoginId(long loginId) {
            entity.loginId = loginId;
            return this;
        }

        public FriendRelationEntityBuilder withAlias(String alias) {
            entity.alias = alias;
            return this;
        }

        public FriendRelationEntityBuilder withUid(long uid) {
            entity.uid = uid;
            return this;
        }

        /**
         * Fills aliasDesc, which fromResponse feeds from the response's long alias.
         */
        public FriendRelationEntityBuilder withaAiasDesc(String aliasDesc) {
            entity.aliasDesc = aliasDesc;
            return this;
        }

        public FriendRelationEntity build() {
            return entity;
        }
    }
}
