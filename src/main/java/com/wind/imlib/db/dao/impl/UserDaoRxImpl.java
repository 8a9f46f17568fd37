/*
 * Reads the blacklist lazily: the user id lookup and the query run only when the returned Single
 * is subscribed, on the subscriber's thread.
 */
package com.wind.imlib.db.dao.impl;

import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.db.WindDatabase;
import com.wind.imlib.db.inner.FriendExtra;

import java.util.List;

import io.reactivex.Single;

public class UserDaoRxImpl {

    /**
     * The users the logged-in user has blacklisted.
     */
    public static Single<List<FriendExtra>> getBlankUserList() {
        // 3 is the blacklisted relation code that FriendRelationEntity defines.
        return Single.fromCallable(() -> WindDatabase.getInstance().userDao().getRelations(TokenManager.getUserId(), 3));
    }
}
