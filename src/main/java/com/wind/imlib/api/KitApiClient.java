/*
 * Wraps the Retrofit services for profile, contact, message and group calls behind static methods
 * that take an observer. Each call builds a service proxy from WindClient's HTTP connection and
 * unwraps the ApiResponse with ApiResponseTransformer. Many calls write the answer to the local
 * database in doOnNext or map, and every result is delivered on the Android main thread. Calls
 * whose answer the screen does not need go through complete, which passes only completion or
 * error; the storage side effects upstream still run first. Friend, friend-group, emotion and
 * group calls share helpers that pick the endpoint by an action string.
 */
package com.wind.imlib.api;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wind.imlib.WindClient;
import com.wind.imlib.api.request.ApiCollectCustomEmotionRequest;
import com.wind.imlib.api.request.ApiFriendGroupCreateRequest;
import com.wind.imlib.api.request.ApiFriendGroupNameChangeRequest;
import com.wind.imlib.api.request.ApiSafetyChangePasswordRequest;
import com.wind.imlib.api.request.ApiSecretProtectionVerifyRequest;
import com.wind.imlib.api.request.ApiUserUpdateFriendAliasDescRequest;
import com.wind.imlib.api.request.ApiUserUpdateFriendAliasRequest;
import com.wind.imlib.api.request.ApiUserUpdateFriendTopRequest;
import com.wind.imlib.api.request.ApiUserMessageWithdrawRequest;
import com.wind.imlib.api.request.ApiUserUpdateMuteRequest;
import com.wind.imlib.api.request.ApiWithdrawEachMessageRequest;
import com.wind.imlib.api.request.UserSafetyQuestionRequest;
import com.wind.imlib.api.response.ApiCheckUserOnlineResponse;
import com.wind.imlib.api.response.ApiDiscoverV2Response;
import com.wind.imlib.api.response.ApiLoginResponse;
import com.wind.imlib.api.response.ApiResponse;
import com.wind.imlib.api.response.ApiSafetyQuestionResponse;
import com.wind.imlib.api.response.ApiUserProfileResponse;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.connect.http.transformer.ApiResponseTransformer;
import com.wind.imlib.db.dao.impl.CustomEmotionDaoImpl;
import com.wind.imlib.db.dao.impl.MessageDaoImpl;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.CustomEmotionEntity;
import com.wind.imlib.db.entity.FriendGroupEntity;
import com.wind.imlib.db.entity.UserEntity;
import com.wind.imlib.api.request.ApiForbidSpeakRequest;
import com.wind.imlib.api.request.ApiGroupAnnouncementUpdateRequest;
import com.wind.imlib.api.request.ApiGroupCreateRequest;
import com.wind.imlib.api.request.ApiGroupForbidSpeckRequest;
import com.wind.imlib.api.request.ApiGroupInviteFriendRequest;
import com.wind.imlib.api.request.ApiGroupJoinRuleRequest;
import com.wind.imlib.api.request.ApiGroupMessageWithDrawRequest;
import com.wind.imlib.api.request.ApiGroupProfileTopRequest;
import com.wind.imlib.api.request.ApiGroupProfileUpdateRequest;
import com.wind.imlib.api.request.ApiGroupRejectMemberQuitRequest;
import com.wind.imlib.api.request.ApiGroupShowMemberListRequest;
import com.wind.imlib.api.request.ApiGroupShowNumberNameRequest;
import com.wind.imlib.api.request.ApiGroupShowQRCodeRequest;
import com.wind.imlib.api.request.ApiInviteFriendsRequest;
import com.wind.imlib.api.request.ApiKickMemberRequest;
import com.wind.imlib.api.request.GroupSwitchRequest;
import com.wind.imlib.api.response.ApiGroupJoinRequestResponse;
import com.wind.imlib.api.response.ApiGroupProfileResponse;
import com.wind.imlib.db.dao.impl.GroupDaoImpl;
import com.wind.imlib.db.entity.GroupEntity;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The IM library's server calls; each observer is called on the main thread.
 */
public class KitApiClient {

    /**
     * Creates a new proxy of the given interface on every call from the connection that
     * WindClient.init set up. Before init that connection is null, and this throws a
     * NullPointerException.
     */
    public static <S> S service(Class<S> type) {
        return WindClient.getInstance().getHttpConnection().getAsyncRetrofit().create(type);
    }

    /**
     * Only delivery is moved to the main thread; the thread the request runs on is left to the
     * connection's Retrofit setup.
     */
    public static <T> void subscribe(Observable<T> observable, Observer<T> observer) {
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    private static ProfileService profile() {
        return service(ProfileService.class);
    }

    /**
     * Keeps the profile the server answers a change with as the user's own row, which the screens follow.
     */
    private static Observable<String> storeMine(Observable<ApiResponse<ApiLoginResponse>> change) {
        // Going by the observer types, handleResult2 yields the payload itself and handleResult1
        // wraps it in Optional. Here the row is written before the name is emitted, so the stored
        // profile is already updated when the observer runs.
        return change.compose(ApiResponseTransformer.handleResult2()).map(profile -> {
            UserDaoImpl.insertUser(UserEntity.fromResponse(profile));
            return profile.getName();
        });
    }

    /**
     * Sends a one-entry body, so changeMineAge(30, o) posts {"age": 30}. The profile the server
     * answers then goes through storeMine.
     */
    private static Observable<String> changeMine(String field, Object value) {
        return storeMine(profile().changeMine(Collections.singletonMap(field, value)));
    }

    public static void changeMineAvatar(File image, Observer<String> observer) {
        // The body is always typed image/png, whatever the file's real format.
        subscribe(storeMine(profile().changeMineAvatar(RequestBody.create(MediaType.parse("image/png"), image))), observer);
    }

    public static void changeMineName(String name, Observer<String> observer) {
        subscribe(changeMine("name", name), observer);
    }

    public static void changeMineAge(int age, Observer<String> observer) {
        subscribe(changeMine("age", age), observer);
    }

    public static void changeMineSex(int sex, Observer<String> observer) {
        subscribe(changeMine("sex", sex), observer);
    }

    public static void changeMineSign(String signature, CompletableObserver observer) {
        // Unlike its siblings this goes through complete, so the observer gets no name, only
        // completion or error, though storeMine still saves the profile.
        complete(changeMine("signature", signature), observer);
    }

    public static void changePassword(ApiSafetyChangePasswordRequest request, Observer<Optional<String>> observer) {
        subscribe(profile().changePassword(request).compose(ApiResponseTransformer.handleResult1()), observer);
    }

    public static Observable<ApiSafetyQuestionResponse> getUserSafetyQuestion() {
        // Returns the request instead of running it: nothing is sent until the caller subscribes,
        // and results are already moved to the main thread.
        return profile().getUserSafetyQuestion().compose(ApiResponseTransformer.handleResult2()).observeOn(AndroidSchedulers.mainThread());
    }

    public static void verifySecretQuestion(ApiSecretProtectionVerifyRequest request, Observer<Optional<String>> observer) {
        subscribe(profile().verifySecretQuestion(request).compose(ApiResponseTransformer.handleResult1()), observer);
    }

    public static void updateUserSafetyQuestion(UserSafetyQuestionRequest request, Observer<Optional<String>> observer) {
        subscribe(profile().updateUserSafetyQuestion(request).compose(ApiResponseTransformer.handleResult1()), observer);
    }

    public static Observable<ApiDiscoverV2Response> getDiscoverWebsV2() {
        return profile().getDiscoverWebsV2().compose(ApiResponseTransformer.handleResult2()).observeOn(AndroidSchedulers.mainThread());
    }

    public static void getDiscoverWebsV2(Observer<ApiDiscoverV2Response> observer) {
        // Subscribes to the overload above, so both share one chain.
        getDiscoverWebsV2().subscribe(observer);
    }

    public static void complete(Observable<?> observable, CompletableObserver observer) {
        // ignoreElements drops every value but keeps the upstream doOnNext and map side effects,
        // so stored data is written before onComplete. An error still reaches onError.
        observable.ignoreElements().observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Reads or changes the relation to one user (see ContactService.updateFriend) and stores the user as the server answers.
     */
    public static Observable<ApiUserProfileResponse> friend(String action, Object request) {
        // The false given to saveProfiles is the flag that KitContactsApiClient.getFriends fills
        // from isFullSync, so a single answered user is never saved as a full sync.
        return service(ContactService.class).updateFriend(action, request).compose(ApiResponseTransformer.handleResult2())
                .doOnNext(user -> UserDaoImpl.saveProfiles(Collections.singletonList(user), false));
    }

    /**
     * Lists or changes the friend groups (see ContactService.friendGroups) and stores the groups the server answers.
     */
    static Observable<List<FriendGroupEntity>> friendGroups(String action, Object request, long deletedNid) {
        // deletedNid tells saveFriendGroups which group id was removed; every caller except the
        // delete passes 0.
        return service(ContactService.class).friendGroups(action, request).compose(ApiResponseTransformer.handleResult2())
                .doOnNext(groups -> UserDaoImpl.saveFriendGroups(groups, deletedNid));
    }

    public static void getUserProfile(long uid, CompletableObserver observer) {
        // Only the stored profile matters here; the observer hears of completion alone.
        complete(friend("profile", Collections.singletonMap("uid", uid)), observer);
    }

    /**
     * The user's own invite code, from the profile the server holds.
     */
    public static void getInviteCode(Observer<String> observer) {
        // Calls updateFriend directly instead of friend(), so the own profile is read but not
        // saved. The method reference works because the profile response is an ApiLoginResponse.
        subscribe(service(ContactService.class).updateFriend("profile", Collections.singletonMap("uid", TokenManager.getUserId()))
                .compose(ApiResponseTransformer.handleResult2()).map(ApiLoginResponse::getInviteCode), observer);
    }

    public static void checkUserOnline(long uid, Observer<Optional<ApiCheckUserOnlineResponse>> observer) {
        subscribe(service(ContactService.class).checkUserOnline(uid).compose(ApiResponseTransformer.handleResult1()), observer);
    }

    public static void deleteFriend(long uid, Observer<String> observer) {
        subscribe(friend("delete", Collections.singletonMap("uid", uid)).map(ApiUserProfileResponse::getName), observer);
    }

    public static void setUserAliasDescWithAlias(ApiUserUpdateFriendAliasRequest alias, ApiUserUpdateFriendAliasDescRequest desc, Observer<Boolean> observer) {
        // The two changes run in order: alias/desc is posted only after alias succeeds, and an
        // error in the first ends the chain before the second is sent. Both answers are stored,
        // and the observer gets a single true.
        subscribe(friend("alias", alias).flatMap(user -> friend("alias/desc", desc)).map(user -> true), observer);
    }

    public static void updateUserAliasAndGroup(long uid, long groupId, String alias, Observer<Boolean> observer) {
        // verify takes plain map keys: friendUserId for the user, friendTagId for the friend
        // group, and alias.
        Map<String, Object> request = new HashMap<>();
        request.put("friendUserId", uid);
        request.put("friendTagId", groupId);
        request.put("alias", alias);
        subscribe(friend("verify", request).map(user -> true), observer);
    }

    public static void topRelationUser(ApiUserUpdateFriendTopRequest request, Observer<String> observer) {
        subscribe(friend("top", request).map(ApiUserProfileResponse::getName), observer);
    }

    public static void updateUserMute(ApiUserUpdateMuteRequest request, CompletableObserver observer) {
        complete(friend("mute", request), observer);
    }

    /**
     * Deletes every message between the logged-in user and another, on both sides; the local copy goes too, and the
     * open chat hears of it as the peer's does.
     */
    public static void withdrawEachotherMessage(ApiWithdrawEachMessageRequest request, Observer<Optional<String>> observer) {
        subscribe(service(ContactService.class).withdrawEachotherMessage(request).compose(ApiResponseTransformer.handleResult1())
                .doOnNext(done -> {
                    MessageDaoImpl.deleteMessageHistory(false, request.getToUserId());
                    LiveEventBus.get("user_message_clear", Long.class).post(request.getToUserId());
                }), observer);
    }

    public static void getFriendGroupList(CompletableObserver observer) {
        // An empty map is the body for list, and 0 means no group was deleted.
        complete(friendGroups("list", Collections.emptyMap(), 0), observer);
    }

    public static void createFriendGroup(ApiFriendGroupCreateRequest request, CompletableObserver observer) {
        complete(friendGroups("create", request, 0), observer);
    }

    public static void createFriendGroupRx(ApiFriendGroupCreateRequest request, CompletableObserver observer) {
        // Delegates unchanged to createFriendGroup.
        createFriendGroup(request, observer);
    }

    public static void changeFriendGroupNameRx(ApiFriendGroupNameChangeRequest request, CompletableObserver observer) {
        complete(friendGroups("name", request, 0), observer);
    }

    public static void deleteFriendGroupRx(long nid, CompletableObserver observer) {
        // The id goes into the body and also in as deletedNid. For example, deleting group 5 posts
        // {"friendTagId": 5} and tells saveFriendGroups that group 5 went.
        complete(friendGroups("delete", Collections.singletonMap("friendTagId", nid), nid), observer);
    }

    private static MessageService message() {
        return service(MessageService.class);
    }

    /**
     * Withdraws a message the user sent; both sides hear of it through their queues.
     */
    public static void withdrawUserMessage(ApiUserMessageWithdrawRequest request, Observer<Optional<String>> observer) {
        // The first argument picks the endpoint; the answer is passed on without being stored
        // here.
        subscribe(message().withdraw("user", request).compose(ApiResponseTransformer.handleResult1()), observer);
    }

    public static void withdrawGroupMessage(ApiGroupMessageWithDrawRequest request, Observer<Optional<String>> observer) {
        subscribe(message().withdraw("group", request).compose(ApiResponseTransformer.handleResult1()), observer);
    }

    /**
     * Lists or changes the collected emotions (see MessageService.emotions) and stores those the server answers.
     */
    private static Observable<List<CustomEmotionEntity>> emotions(String action, Object request) {
        // Each action answers the collection the server holds, and that whole list is what gets
        // saved.
        return message().emotions(action, request).compose(ApiResponseTransformer.handleResult2())
                .doOnNext(CustomEmotionDaoImpl::saveCustomEmotions);
    }

    public static void collectCustomEmotion(ApiCollectCustomEmotionRequest request, CompletableObserver observer) {
        complete(emotions("collect", request), observer);
    }

    public static void getCollectCustomEmotion(CompletableObserver observer) {
        complete(emotions("list", Collections.emptyMap()), observer);
    }

    public static void deleteCustomEmotion(CustomEmotionEntity emotion, CompletableObserver observer) {
        // Only the emotion's id is sent.
        complete(emotions("delete", Collections.singletonMap("id", emotion.id)), observer);
    }

    /**
     * Reads or changes a group (see GroupService.group) and stores the group as the server answers.
     */
    static Observable<ApiGroupProfileResponse> group(String action, Object request) {
        // Stores the answered group before anything downstream sees it; the wrappers below rely on
        // this for their local data.
        return service(GroupService.class).group(action, request).compose(ApiResponseTransformer.handleResult2())
                .doOnNext(GroupDaoImpl::saveGroupProfile);
    }

    private static void group(String action, Object request, Observer<String> observer) {
        // Emits only the group's name, which compiles because the profile response is a
        // GroupEntity.
        subscribe(group(action, request).map(GroupEntity::getName), observer);
    }

    private static void groupText(String action, Object request, Observer<String> observer) {
        // These answers are plain text, and nothing is stored.
        subscribe(service(GroupService.class).groupText(action, request).compose(ApiResponseTransformer.handleResult2()), observer);
    }

    private static Map<String, Object> member(long groupId, long remoteId) {
        // A mutable HashMap, so callers such as setGroupAdmin can add keys. For example, member(7,
        // 42) gives {groupId: 7, remoteId: 42}.
        Map<String, Object> request = new HashMap<>();
        request.put("groupId", groupId);
        request.put("remoteId", remoteId);
        return request;
    }

    public static void createGroup(ApiGroupCreateRequest request, CompletableObserver observer) {
        complete(group("create", request), observer);
    }

    public static void getGroupProfile(long groupId, CompletableObserver observer) {
        complete(group("profile", Collections.singletonMap("groupId", groupId)), observer);
    }

    public static void updateGroupProfile(ApiGroupProfileUpdateRequest request, CompletableObserver observer) {
        complete(group("update", request), observer);
    }

    public static void changeGroupAvatar(long groupId, File image, CompletableObserver observer) {
        // Same storage as group(), but the image goes as a PNG body with groupId in the query
        // instead of a JSON body.
        complete(service(GroupService.class).changeGroupAvatar(groupId, RequestBody.create(MediaType.parse("image/png"), image))
                .compose(ApiResponseTransformer.handleResult2()).doOnNext(GroupDaoImpl::saveGroupProfile), observer);
    }

    public static void updateGroupAnnouncement(ApiGroupAnnouncementUpdateRequest request, Observer<String> observer) {
        group("announcement", request, observer);
    }

    public static void inviteFriend2Group(ApiInviteFriendsRequest request, CompletableObserver observer) {
        complete(group("invite", request), observer);
    }

    public static void kickMemberFromGroup(ApiKickMemberRequest request, Observer<String> observer) {
        group("kick", request, observer);
    }

    public static void setGroupAdmin(long groupId, long remoteId, boolean admin, Observer<String> observer) {
        Map<String, Object> request = member(groupId, remoteId);
        // For example, setGroupAdmin(7, 42, true, o) posts to admin with {groupId: 7, remoteId:
        // 42, admin: true}.
        request.put("admin", admin);
        group("admin", request, observer);
    }

    public static void setupGroupMemberForbid(ApiForbidSpeakRequest request, Observer<String> observer) {
        group("forbid", request, observer);
    }

    public static void transferGroupOwner(long groupId, long remoteId, CompletableObserver observer) {
        complete(group("owner", member(groupId, remoteId)), observer);
    }

    public static void updateForbidAddingFriends(GroupSwitchRequest request, Observer<String> observer) {
        // Because the path parameter is encoded, the slash in the action is kept, giving
        // api/group/setting/forbidAddingFriends.
        group("setting/forbidAddingFriends", request, observer);
    }

    public static void updateGroupManagerShowMemberList(ApiGroupShowMemberListRequest request, Observer<String> observer) {
        group("setting/hideGroupMemberList", request, observer);
    }

    public static void updateGroupManagerShowMemberListAll(ApiGroupShowMemberListRequest request, Observer<String> observer) {
        group("setting/hideGroupMemberListAll", request, observer);
    }

    public static void updateGroupManagerInviteFriend(ApiGroupInviteFriendRequest request, Observer<String> observer) {
        group("setting/allowInviteFromNormalMember", request, observer);
    }

    public static void updateGroupManagerShowNumberName(ApiGroupShowNumberNameRequest request, Observer<String> observer) {
        group("setting/hideMemberNameWithNumber", request, observer);
    }

    public static void updateGroupShowQrCode(ApiGroupShowQRCodeRequest request, Observer<String> observer) {
        group("setting/allowShowQRCode", request, observer);
    }

    public static void updateGroupJoinRule(ApiGroupJoinRuleRequest request, CompletableObserver observer) {
        // Takes a CompletableObserver, unlike most settings, so only completion or error is
        // reported.
        complete(group("setting/verifyJoinRequest", request), observer);
    }

    public static void updateGroupRejectMemberQuit(ApiGroupRejectMemberQuitRequest request, CompletableObserver observer) {
        complete(group("setting/rejectMemberQuit", request), observer);
    }

    public static void updateGroupManagerForbidSpeck(ApiGroupForbidSpeckRequest request, Observer<String> observer) {
        group("setting/forbidSpeak", request, observer);
    }

    public static void updateGroupProfileTop(ApiGroupProfileTopRequest request, Observer<String> observer) {
        group("top", request, observer);
    }

    /**
     * The token of the group's QR code; reset makes a new one, and the old one stops working.
     */
    public static void getGroupQRCode(long groupId, boolean reset, Observer<String> observer) {
        // With reset false the current token is read; with reset true the request posts to
        // qrcode/reset.
        groupText(reset ? "qrcode/reset" : "qrcode", Collections.singletonMap("groupId", groupId), observer);
    }

    /**
     * Asks to join the group; the answer says whether the user joined or the request waits for review.
     */
    public static void requestJoinGroup(long groupId, String reason, Observer<String> observer) {
        Map<String, Object> request = new HashMap<>();
        request.put("groupId", groupId);
        request.put("reason", reason);
        // The server's text answer goes to the observer unchanged.
        groupText("join", request, observer);
    }

    public static void getGroupJoinRequests(Observer<List<ApiGroupJoinRequestResponse>> observer) {
        // The pending requests are passed on without being stored.
        subscribe(service(GroupService.class).getJoinRequests().compose(ApiResponseTransformer.handleResult2()), observer);
    }

    public static void answerGroupJoinRequest(long groupId, long remoteId, boolean approve, CompletableObserver observer) {
        // Either path stores the group the server answers, so the local copy shows the server's
        // view after the decision.
        complete(group(approve ? "request/approve" : "request/reject", member(groupId, remoteId)), observer);
    }
}
