/*
 * Tests of a friend's settings screen and the blacklist screen. The first test flips the pin, mute
 * and blacklist switches, runs the two-way withdraw, clears the chat history and deletes the
 * friend, checking the server's records after each step. The second test blacklists two friends
 * through the API and takes one off from the screen. The helpers read the server's friend and
 * blacklist records that the assertions compare against.
 */
package com.lanbevan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanbevan.im.AppTest;
import com.lanbevan.user.ui.activity.BlankUserActivity;
import com.lanbevan.user.ui.activity.UserProfileSettingActivity;
import org.junit.Test;

public class FriendSettingsTest extends AppTest {

    /**
     * Reads the first friend in the server's list; each test only calls this while one friend is
     * listed.
     */
    private static JsonObject friend(JsonObject me) throws Exception {
        return friendsOf(me).get(0).getAsJsonObject();
    }

    private static JsonArray blacklist(JsonObject me) throws Exception {
        return answer("api/friend/blank/list", "", me).getAsJsonArray("data");
    }

    /**
     * Each switch change must end in the "操作成功" toast; the switch is set pressed before the click,
     * as a touch would leave it.
     */
    private static void toggle(UserProfileSettingActivity settings, int id) {
        Switch button = settings.findViewById(id);
        button.setPressed(true);
        expectToast("操作成功", button::performClick);
    }

    @Test
    public void pinMuteBlacklistClearWithdrawAndDeleteEachReachTheServer() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        contacts(me, 1);
        long uid = ann.get("id").getAsLong();
        UserProfileSettingActivity settings = open("/user/profile/setting", uid, UserProfileSettingActivity.class);
        waitForTexts(settings, "Ann");
        toggle(settings, R.id.setting_top);
        toggle(settings, R.id.setting_mute);
        // Pinning and muting are stored as the friend's top and mute flags.
        assertTrue(friend(me).get("top").getAsBoolean() && friend(me).get("mute").getAsBoolean());
        toggle(settings, R.id.setting_blank);
        assertEquals(uid, blacklist(me).get(0).getAsJsonObject().get("id").getAsLong());
        // A second toggle of the same switch takes the friend off the blacklist again, leaving it
        // empty.
        toggle(settings, R.id.setting_blank);
        assertEquals(0, blacklist(me).size());

        click(settings, "双向撤回");
        expectToast("撤回成功", () -> confirm(null));
        click(settings, "清空聊天记录");
        expectToast("清空成功", () -> confirm(null));
        // Clearing the chat history closes the settings screen, so a new one is opened for the
        // delete.
        assertTrue(settings.isFinishing());

        UserProfileSettingActivity again = open("/user/profile/setting", uid, UserProfileSettingActivity.class);
        click(again, "删除好友");
        confirm(null);
        waitFor("the screen to close", again::isFinishing);
        assertEquals(0, friendsOf(me).size());
        // Deleting removes the friendship on both sides, not just from Me's list.
        assertEquals(0, friendsOf(ann).size());
    }

    @Test
    public void aUserTakenOffTheBlacklistLeavesIt() throws Exception {
        JsonObject me = user("Me");
        friendOf(me, "Ann");
        friendOf(me, "Ben");
        for (JsonElement friend : friendsOf(me)) {
            // relationType 3 puts the friend on Me's blacklist.
            answer("api/friend/blank", "{\"friendUserId\":" + friend.getAsJsonObject().get("id") + ",\"relationType\":3}", me);
        }
        click(contacts(me, 0), "黑名单");
        BlankUserActivity blacklist = startNext(BlankUserActivity.class);
        waitForTexts(blacklist, "Ann", "Ben");
        click(blacklist, "移出黑名单");
        // Which row's button gets clicked is not fixed, so the wait only asks that exactly one of
        // the two names is left.
        waitFor("the row to go", () -> shownTexts(blacklist).contains("Ann") != shownTexts(blacklist).contains("Ben"));
        assertEquals(1, blacklist(me).size());
        // Only the friend taken off the blacklist counts again as a friend, which is why the list
        // has one entry while one friend is still blacklisted.
        assertEquals(1, friendsOf(me).size());
        // The friend now in the list must be the one that left the blacklist screen.
        assertFalse(shownTexts(blacklist).contains(friend(me).get("name").getAsString()));
    }
}
