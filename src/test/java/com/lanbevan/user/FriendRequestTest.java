/*
 * Tests of sending and answering friend requests. In the first test, Me finds Kim by account,
 * opens her profile and sends a request with a message, an alias and a group. Kim accepts through
 * the API, and the alias and group show up on Me's side. In the second test, Lee sends a request
 * through the API, Me accepts it from the new-friends list, and both sides become friends. The
 * third test checks the toasts for searching one's own account and an unknown one.
 */
package com.lanbevan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lanbevan.home.ui.activity.HomeActivity;
import com.lanbevan.im.AppTest;
import com.lanbevan.user.ui.activity.FriendGroupSetActivity;
import com.lanbevan.user.ui.activity.FriendRequestActivity;
import com.lanbevan.user.ui.activity.FriendVerifyActivity;
import com.lanbevan.user.ui.activity.NewFriendActivity;
import com.lanbevan.user.ui.activity.SearchUserActivity;
import com.lanbevan.user.ui.activity.UserProfileActivity;
import org.junit.Test;

public class FriendRequestTest extends AppTest {

    @Test
    public void aUserFoundByAccountIsAskedWithAMessageAliasAndGroup() throws Exception {
        JsonObject me = user("Me");
        JsonObject kim = user("Kim");
        // The group's nid, read as a number, is later compared with the accepted friend's
        // friendTagId.
        long group = answer("api/friend/group/create", "{\"name\":\"同事\"}", me).getAsJsonArray("data").get(0).getAsJsonObject().get("nid").getAsLong();
        click(contacts(me, 0), "添加朋友");
        SearchUserActivity search = startNext(SearchUserActivity.class);
        ((EditText) search.findViewById(R.id.search_user_key)).setText(kim.get("account").getAsString());
        click(search, "搜索");
        UserProfileActivity profile = startNext(UserProfileActivity.class);
        click(profile, "添加到通讯录");
        FriendRequestActivity request = startNext(FriendRequestActivity.class);
        // The request screen shows the target's name and a default message made of "我是" and the
        // sender's own name.
        waitForTexts(request, "Kim", "我是Me");
        ((EditText) request.findViewById(R.id.request_content)).setText("Hello Kim");
        click(request, "备注：");
        confirm("Kimmy");
        click(request, "分组：我的好友");
        FriendGroupSetActivity picker = startNext(FriendGroupSetActivity.class);
        click(picker, "同事");
        // Returns the picker's chosen group to the request screen, which shows it as "分组：同事".
        returnResult(request, picker);
        waitForTexts(request, "备注：Kimmy", "分组：同事");
        expectToast("添加成功", () -> click(request, "发送"));
        // Once sent, the request screen closes itself.
        assertTrue(request.isFinishing());

        // Kim's first pending request carries the message typed by Me.
        JsonObject asked = answer("api/friend/requests", "", kim).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Hello Kim", asked.get("message").getAsString());
        // The request is accepted by Kim, not by Me, yet the alias and group checked below are the
        // ones Me picked when sending, so they stay with the request until acceptance.
        answer("api/friend/accept", "{\"uid\":" + me.get("id") + "}", kim);
        JsonObject friend = friendsOf(me).get(0).getAsJsonObject();
        assertEquals("Kimmy", friend.get("alias").getAsString());
        assertEquals(group, friend.get("friendTagId").getAsLong());
    }

    @Test
    public void anAcceptedRequestMakesFriendsOnBothSidesAndJoinsTheOpenContactsTab() throws Exception {
        JsonObject me = user("Me");
        JsonObject lee = user("Lee");
        answer("api/friend/add", "{\"remoteId\":" + me.get("id") + ",\"message\":\"I am Lee\"}", lee);
        // The contacts tab is opened before the request is accepted; the later click on "Lee" in
        // this same screen shows that the open tab picks up the new friend.
        HomeActivity home = contacts(me, 0);
        click(home, "新的朋友");
        NewFriendActivity newFriends = startNext(NewFriendActivity.class);
        waitForTexts(newFriends, "Lee", "I am Lee");
        // Accepting opens the requester's profile, and passing verification there opens the verify
        // screen and closes the profile.
        click(newFriends, "接受");
        UserProfileActivity profile = startNext(UserProfileActivity.class);
        click(profile, "通过验证");
        startNext(FriendVerifyActivity.class);
        assertTrue(profile.isFinishing());

        assertEquals("Lee", friendsOf(me).get(0).getAsJsonObject().get("name").getAsString());
        // Each side's friend list holds the other.
        assertEquals("Me", friendsOf(lee).get(0).getAsJsonObject().get("name").getAsString());
        click(home, "Lee");
        startNext(UserProfileActivity.class);
    }

    @Test
    public void searchingOnesOwnOrAnUnknownAccountSaysWhy() throws Exception {
        JsonObject me = user("Me");
        click(contacts(me, 0), "添加朋友");
        SearchUserActivity search = startNext(SearchUserActivity.class);
        EditText key = search.findViewById(R.id.search_user_key);
        key.setText(me.get("account").getAsString());
        expectToast("请不要搜索自己", () -> click(search, "搜索"));
        // A fresh account with a "nobody" prefix is used so that no user matches it.
        key.setText("nobody" + newAccount());
        expectToast("用户不存在", () -> click(search, "搜索"));
        // Neither failed search may start a screen.
        assertNull(nextStartedActivity());
    }
}
