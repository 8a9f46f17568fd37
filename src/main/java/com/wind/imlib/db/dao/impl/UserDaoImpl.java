package com.wind.imlib.db.dao.impl;

import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.db.WindDatabase;
import com.wind.imlib.db.entity.UserEntity;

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
}
