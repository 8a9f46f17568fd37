package com.wind.imlib.api;

import com.wind.imlib.api.request.ApiAddFriendRequest;
import com.wind.imlib.api.request.ApiFriendsRequest;
import com.wind.imlib.api.response.ApiGetAddFriendsResponse;
import com.wind.imlib.api.response.ApiUserProfileResponse;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.transformer.ApiResponseTransformer;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.inner.FriendExtra;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observer;

/**
 * The server's calls on friends and friend requests; each observer is called on the main thread.
 */
public class KitContactsApiClient {

    private static ContactService service() {
        return KitApiClient.service(ContactService.class);
    }

    /**
     * Stores the friends the server answers, and the friend groups, then answers the stored friends.
     */
    public static void getFriends(ApiFriendsRequest request, Observer<List<FriendExtra>> observer) {
        KitApiClient.subscribe(service().getFriends(request).compose(ApiResponseTransformer.handleResult2())
                .doOnNext(friends -> UserDaoImpl.saveProfiles(friends, request.isFullSync()))
                .flatMap(friends -> KitApiClient.friendGroups("list", Collections.emptyMap(), 0))
                .map(groups -> UserDaoImpl.getFriends()), observer);
    }

    public static void searchUser(String key, Observer<ApiUserProfileResponse> observer) {
        KitApiClient.subscribe(service().searchUser(key).compose(ApiResponseTransformer.handleResult2()), observer);
    }

    public static void addFriend(ApiAddFriendRequest request, Observer<Optional<String>> observer) {
        KitApiClient.subscribe(service().addFriend(request).compose(ApiResponseTransformer.handleResult1()), observer);
    }

    public static void getAddFriends(Observer<List<ApiGetAddFriendsResponse>> observer) {
        KitApiClient.subscribe(service().getAddFriends().compose(ApiResponseTransformer.handleResult2()), observer);
    }

    /**
     * Accepts the user's friend request; the answer is the new friend's name.
     */
    public static void acceptFriend(long uid, Observer<String> observer) {
        KitApiClient.subscribe(KitApiClient.friend("accept", Collections.singletonMap("uid", uid)).map(ApiUserProfileResponse::getName), observer);
    }
}
