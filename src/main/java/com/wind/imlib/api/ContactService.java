package com.wind.imlib.api;

import com.wind.imlib.api.request.ApiAddFriendRequest;
import com.wind.imlib.api.request.ApiFriendsRequest;
import com.wind.imlib.api.request.ApiWithdrawEachMessageRequest;
import com.wind.imlib.api.response.ApiCheckUserOnlineResponse;
import com.wind.imlib.api.response.ApiGetAddFriendsResponse;
import com.wind.imlib.api.response.ApiResponse;
import com.wind.imlib.api.response.ApiUserProfileResponse;
import com.wind.imlib.db.entity.FriendGroupEntity;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import io.reactivex.Observable;

/**
 * The server's calls on users, friends, friend requests, friend groups and the blacklist.
 */
public interface ContactService {

    @POST("api/friend/list")
    Observable<ApiResponse<List<ApiUserProfileResponse>>> getFriends(@Body ApiFriendsRequest request);

    @GET("api/user/search")
    Observable<ApiResponse<ApiUserProfileResponse>> searchUser(@Query("key") String key);

    @GET("api/user/online")
    Observable<ApiResponse<ApiCheckUserOnlineResponse>> checkUserOnline(@Query("uid") long uid);

    @POST("api/friend/add")
    Observable<ApiResponse<String>> addFriend(@Body ApiAddFriendRequest request);

    @GET("api/friend/requests")
    Observable<ApiResponse<List<ApiGetAddFriendsResponse>>> getAddFriends();

    /**
     * Reads (profile) or changes (accept, delete, alias, alias/desc, verify, top, mute, blank) the relation to one user;
     * the answer is that user as the server now shows them.
     */
    @POST("api/friend/{action}")
    Observable<ApiResponse<ApiUserProfileResponse>> updateFriend(@Path(value = "action", encoded = true) String action, @Body Object request);

    @GET("api/friend/blank/list")
    Observable<ApiResponse<List<ApiUserProfileResponse>>> getBlankUsers();

    @POST("api/message/withdraw/each")
    Observable<ApiResponse<String>> withdrawEachotherMessage(@Body ApiWithdrawEachMessageRequest request);

    /**
     * Lists (list), creates (create), renames (name) or deletes (delete) friend groups; the answer is the groups there are.
     */
    @POST("api/friend/group/{action}")
    Observable<ApiResponse<List<FriendGroupEntity>>> friendGroups(@Path("action") String action, @Body Object request);
}
