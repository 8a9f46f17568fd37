package com.wind.imlib.db.dao.impl;

import com.wind.imlib.api.response.ApiUserProfileResponse;
import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.db.WindDatabase;
import com.wind.imlib.db.dao.UserDao;
import com.wind.imlib.db.entity.FriendGroupEntity;
import com.wind.imlib.db.entity.FriendRelationEntity;
import com.wind.imlib.db.entity.FriendRequestEntity;
import com.wind.imlib.db.entity.UserEntity;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.imlib.db.inner.FriendExtraInGroup;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;

public class UserDaoImpl {

    public static void insertUser(UserEntity user) {
        WindDatabase.getInstance().userDao().insertUser(user);
    }

    /**
     * The logged-in user's own row; it emits again whenever the user table changes.
     */
    public static Observable<UserEntity> getMineRx() {
        return WindDatabase.getInstance().userDao().getUserRx(TokenManager.getUserId());
    }

    public static Single<UserEntity> getMineRxSingle() {
        return getMineRx().firstOrError();
    }

    private static UserDao dao() {
        return WindDatabase.getInstance().userDao();
    }

    private static long me() {
        return TokenManager.getUserId();
    }

    public static UserEntity getMine() {
        return dao().getUser(me());
    }

    public static UserEntity getUserByUid(long uid) {
        return dao().getUser(uid);
    }

    public static void insertUsers(List<UserEntity> users) {
        dao().insertUsers(users);
    }

    public static void insertFriendRelation(FriendRelationEntity relation) {
        dao().insertFriendRelation(relation);
    }

    public static void insertFriendsRequest(List<FriendRequestEntity> requests) {
        dao().insertFriendsRequest(requests);
    }

    public static void updateFriendsRequest(long uid, boolean pass) {
        dao().updateFriendsRequest(me(), uid, pass);
    }

    public static void updateUserTop(long uid, boolean top) {
        dao().updateTop(me(), uid, top);
    }

    /**
     * Stores users as the server shows them to the logged-in user, with the relation to each; where the list is the
     * whole friend list, a friend missing from it is a friend no more.
     */
    public static void saveProfiles(List<? extends ApiUserProfileResponse> profiles, boolean allFriends) {
        WindDatabase.getInstance().runInTransaction(() -> {
            if (allFriends) {
                dao().dropFriends(me());
            }
            for (ApiUserProfileResponse profile : profiles) {
                insertUser(UserEntity.fromResponse(profile));
                insertFriendRelation(FriendRelationEntity.fromResponse(profile, me()));
            }
        });
    }

    /**
     * Replaces the logged-in user's friend groups with the server's; friends of a group that is gone fall back to the default.
     */
    public static void saveFriendGroups(List<FriendGroupEntity> groups, long deletedNid) {
        WindDatabase.getInstance().runInTransaction(() -> {
            dao().deleteFriendGroups(me());
            for (FriendGroupEntity group : groups) {
                group.loginId = me();
            }
            dao().insertFriendGroups(groups);
            dao().moveToDefaultGroup(me(), deletedNid);
        });
    }

    /**
     * Any user, friend or not, with the relation to them.
     */
    public static FriendExtra getUser(long uid) {
        return dao().getFriendExtra(me(), uid);
    }

    public static Observable<FriendExtra> getFriendRx(long uid) {
        return dao().getFriendExtraRx(me(), uid);
    }

    public static FriendExtra getFriend(long uid) {
        FriendExtra user = getUser(uid);
        return user != null && user.relation == 2 ? user : null;
    }

    public static List<FriendExtra> getFriends() {
        return dao().getRelations(me(), 2);
    }

    public static List<FriendExtra> getFriendExtraByKeyWord(String key) {
        return dao().getFriendsByKeyWord(me(), "%" + key + "%");
    }

    public static FriendGroupEntity getFriendGroup(long nid) {
        return dao().getFriendGroup(me(), nid);
    }

    public static Observable<FriendGroupEntity> getFriendGroupRx(long nid) {
        return dao().getFriendGroupRx(me(), nid);
    }

    public static Observable<List<FriendGroupEntity>> getAllFriendGroupsRx() {
        return dao().getFriendGroupsRx(me());
    }

    public static Observable<List<FriendExtra>> getFriendGroupFriendsFriendInGroupRx(long nid) {
        return dao().getFriendsInGroupRx(me(), nid);
    }

    public static Observable<Integer> getFriendInFriendGroupCountRx(long nid) {
        return dao().getFriendCountInGroupRx(me(), nid);
    }

    /**
     * The friends, each with their role in the group (0 when not a member).
     */
    public static List<FriendExtraInGroup> getFriendInGroup(long gid) {
        return WindDatabase.getInstance().groupDao().getFriendsInGroup(me(), gid);
    }
}
