package com.lanbevan.user.api;

import com.lanbevan.user.api.request.ApiBlankUserRequest;
import com.wind.imlib.api.ContactService;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.connect.http.transformer.ApiResponseTransformer;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.dao.impl.UserDaoRxImpl;
import com.wind.imlib.db.inner.FriendExtra;

import java.util.List;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;

/**
 * The user module's server calls; each observer is called on the main thread.
 */
public class UserApiClient {

    /**
     * Stores the blacklist the server answers, then answers the stored one.
     */
    public static void getBlankUserList(Observer<List<FriendExtra>> observer) {
        KitApiClient.subscribe(KitApiClient.service(ContactService.class).getBlankUsers().compose(ApiResponseTransformer.handleResult2())
                .doOnNext(users -> UserDaoImpl.saveProfiles(users, false))
                .flatMap(users -> UserDaoRxImpl.getBlankUserList().toObservable()), observer);
    }

    public static void blankUser(ApiBlankUserRequest request, CompletableObserver observer) {
        KitApiClient.complete(KitApiClient.friend("blank", request), observer);
    }
}
