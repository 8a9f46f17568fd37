/*
 * Room access to users, the account's friend relations, friend requests and friend groups (tags).
 * User rows have no loginId and are shared by every account; relations, requests and groups are
 * scoped by loginId. Relation 2 is what the friend queries select, and EXTRA reads 1 where no
 * relation row exists.
 */
package com.wind.imlib.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.wind.imlib.db.entity.FriendGroupEntity;
import com.wind.imlib.db.entity.FriendRelationEntity;
import com.wind.imlib.db.entity.FriendRequestEntity;
import com.wind.imlib.db.entity.UserEntity;
import com.wind.imlib.db.inner.FriendExtra;

import java.util.List;

import io.reactivex.Observable;

@Dao
public interface UserDao {
    /**
     * The defaults keep a stranger's row usable: relation 1, tag 0, top and mute 0, and a null
     * alias.
     */
    String EXTRA = "SELECT u.*, IFNULL(r.relation, 1) AS relation, r.alias, r.aliasDesc, IFNULL(r.friendTagId, 0) AS friendTagId,"
            + " IFNULL(r.top, 0) AS top, IFNULL(r.mute, 0) AS mute FROM user u LEFT JOIN friend_relation r ON r.uid = u.uid AND r.loginId = :me";

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser(UserEntity user);

    @Query("SELECT * FROM user WHERE uid = :uid")
    Observable<UserEntity> getUserRx(long uid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUsers(List<UserEntity> users);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFriendRelation(FriendRelationEntity relation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFriendsRequest(List<FriendRequestEntity> requests);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFriendGroups(List<FriendGroupEntity> groups);

    @Query("SELECT * FROM user WHERE uid = :uid")
    UserEntity getUser(long uid);

    @Query(EXTRA + " WHERE u.uid = :uid")
    FriendExtra getFriendExtra(long me, long uid);

    @Query(EXTRA + " WHERE u.uid = :uid")
    Observable<FriendExtra> getFriendExtraRx(long me, long uid);

    /**
     * The filter is on r, so users with no relation row never match, even for relation 1 that
     * EXTRA would show for them.
     */
    @Query(EXTRA + " WHERE r.relation = :relation")
    List<FriendExtra> getRelations(long me, int relation);

    /**
     * The caller adds the LIKE wildcards to key; a null alias never matches.
     */
    @Query(EXTRA + " WHERE r.relation = 2 AND (u.name LIKE :key OR u.latin LIKE :key OR u.account LIKE :key OR r.alias LIKE :key)")
    List<FriendExtra> getFriendsByKeyWord(long me, String key);

    @Query(EXTRA + " WHERE r.relation = 2 AND r.friendTagId = :nid")
    Observable<List<FriendExtra>> getFriendsInGroupRx(long me, long nid);

    /**
     * Counts relation rows directly and needs no user row, while getFriendsInGroupRx leaves out
     * friends whose user row is missing.
     */
    @Query("SELECT COUNT(*) FROM friend_relation WHERE loginId = :me AND relation = 2 AND friendTagId = :nid")
    Observable<Integer> getFriendCountInGroupRx(long me, long nid);

    /**
     * Demotes every friend to relation 1, leaving alias, tag and pin in place.
     */
    @Query("UPDATE friend_relation SET relation = 1 WHERE loginId = :me AND relation = 2")
    void dropFriends(long me);

    /**
     * Moves the tag's friends to tag 0, so no friend keeps pointing at that tag.
     */
    @Query("UPDATE friend_relation SET friendTagId = 0 WHERE loginId = :me AND friendTagId = :nid")
    void moveToDefaultGroup(long me, long nid);

    @Query("UPDATE friend_relation SET top = :top WHERE loginId = :me AND uid = :uid")
    void updateTop(long me, long uid, boolean top);

    /**
     * Matches requests by the other user's id.
     */
    @Query("UPDATE friend_request SET pass = :pass WHERE loginId = :me AND anotherId = :uid")
    void updateFriendsRequest(long me, long uid, boolean pass);

    @Query("SELECT * FROM friend_group WHERE loginId = :me ORDER BY nid")
    Observable<List<FriendGroupEntity>> getFriendGroupsRx(long me);

    @Query("SELECT * FROM friend_group WHERE loginId = :me AND nid = :nid")
    FriendGroupEntity getFriendGroup(long me, long nid);

    @Query("SELECT * FROM friend_group WHERE loginId = :me AND nid = :nid")
    Observable<FriendGroupEntity> getFriendGroupRx(long me, long nid);

    /**
     * Deletes all of the account's groups; friends keep their friendTagId.
     */
    @Query("DELETE FROM friend_group WHERE loginId = :me")
    void deleteFriendGroups(long me);
}
