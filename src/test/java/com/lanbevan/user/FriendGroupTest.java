/*
 * Tests of friend groups: listing, creating, renaming and deleting them, and assigning a friend's
 * group and alias. The first test seeds a group through the server API and puts Ann in it by
 * answering her verification with that group's nid. It then edits the groups through the screen's
 * long-click menu and opens a group's member list. The second test sets an alias and a new group
 * on the verify screen, checks that a resave without changes keeps both, and edits the alias and
 * description on the alias screen.
 */
package com.lanbevan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lanbevan.im.AppTest;
import com.lanbevan.user.ui.activity.FriendGroupActivity;
import com.lanbevan.user.ui.activity.FriendGroupFriendsActivity;
import com.lanbevan.user.ui.activity.FriendGroupSetActivity;
import com.lanbevan.user.ui.activity.FriendVerifyActivity;
import com.lanbevan.user.ui.activity.UserAliasChangeActivity;
import com.lanbevan.user.ui.activity.UserProfileActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FriendGroupTest extends AppTest {

    /**
     * Long-clicks the row titled with the group, then taps the given item of the dialog that
     * opens. In these tests, item 0 leads to a rename prompt ("修改成功") and item 1 to a delete
     * confirmation ("操作成功").
     */
    private static void longClickChoose(FriendGroupActivity screen, String group, int item) {
        click(screen, group, true);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }

    @Test
    public void groupsAreListedWithCountsCreatedRenamedDeletedAndOpened() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        friendOf(me, "Ben");
        // The create reply's data array holds the new group first; its nid is the value friends
        // carry as friendTagId.
        String nid = answer("api/friend/group/create", "{\"name\":\"同事\"}", me).getAsJsonArray("data").get(0).getAsJsonObject().get("nid").getAsString();
        answer("api/friend/verify", "{\"friendUserId\":" + ann.get("id") + ",\"friendTagId\":" + nid + "}", me);
        click(contacts(me, 2), "好友分组");
        FriendGroupActivity groups = startNext(FriendGroupActivity.class);
        waitForTexts(groups, "我的好友", "同事");
        // Each group is followed by its member count: the default group "我的好友" holds Ben, and 同事
        // holds Ann.
        assertEquals("[好友分组, 新建分组, 我的好友, 1人, 同事, 1人]", shownTexts(groups).toString());

        click(groups, "新建分组");
        expectToast("创建成功", () -> confirm("家人"));
        waitForTexts(groups, "家人", "0人");
        longClickChoose(groups, "同事", 0);
        expectToast("修改成功", () -> confirm("朋友"));
        longClickChoose(groups, "家人", 1);
        expectToast("操作成功", () -> confirm(null));
        // After 同事 is renamed to 朋友 and the new empty group 家人 is deleted, the rows are back to
        // two groups of one member each.
        waitFor("the rows", () -> shownTexts(groups).toString().equals("[好友分组, 新建分组, 我的好友, 1人, 朋友, 1人]"));
        // The server's own group list must carry the new name as well, with 朋友 first.
        assertEquals("朋友", answer("api/friend/group/list", "{}", me).getAsJsonArray("data").get(0).getAsJsonObject().get("name").getAsString());

        click(groups, "朋友");
        FriendGroupFriendsActivity members = startNext(FriendGroupFriendsActivity.class);
        waitForTexts(members, "朋友", "Ann");
        // The member screen lists only the group's members, so Ben, who stays in the default
        // group, must not appear.
        assertFalse(shownTexts(members).contains("Ben"));
    }

    @Test
    public void aFriendsAliasAndGroupAreSetOnTheVerifyAndAliasScreens() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        home(me, 1);
        // The verify screen's route ends with a slash and takes the friend's user id.
        FriendVerifyActivity verify = open("/v11/friend/verify/", ann.get("id").getAsLong(), FriendVerifyActivity.class);
        waitForTexts(verify, "Ann", "备注：", "分组：我的好友");
        click(verify, "备注：");
        confirm("Annie");
        click(verify, "分组：我的好友");
        FriendGroupSetActivity picker = startNext(FriendGroupSetActivity.class);
        click(picker, "新建分组");
        expectToast("创建成功", () -> confirm("同学"));
        click(picker, "同学");
        // Passes the picker's result back to the verify screen, which then shows the chosen group.
        returnResult(verify, picker);
        waitForTexts(verify, "备注：Annie", "分组：同学");
        // Nothing is stored until "完成" is pressed; the friend record is read back only after that.
        expectToast("修改成功", () -> click(verify, "完成"));
        JsonObject friend = friendsOf(me).get(0).getAsJsonObject();
        assertEquals("Annie", friend.get("alias").getAsString());
        // The friend's friendTagId must equal the nid of 同学, which is the server's first and only
        // created group.
        assertEquals(answer("api/friend/group/list", "{}", me).getAsJsonArray("data").get(0).getAsJsonObject().get("nid"), friend.get("friendTagId"));
        FriendVerifyActivity again = open("/v11/friend/verify/", ann.get("id").getAsLong(), FriendVerifyActivity.class);
        waitForTexts(again, "备注：Annie", "分组：同学");
        expectToast("修改成功", () -> click(again, "完成"));
        JsonObject kept = friendsOf(me).get(0).getAsJsonObject();
        // Saving the reopened screen unchanged must keep both values; they are joined into one
        // string so a failure shows both.
        assertEquals(friend.get("alias") + " " + friend.get("friendTagId"), kept.get("alias") + " " + kept.get("friendTagId"));

        // The contacts row now shows the alias, not the name, so the click uses "Annie".
        click(contacts(me, 1), "Annie");
        click(startNext(UserProfileActivity.class), "设置备注和分组");
        UserAliasChangeActivity alias = startNext(UserAliasChangeActivity.class);
        EditText name = alias.findViewById(R.id.alias_change_alias);
        // The alias screen fills in the current alias on its own, so the test waits for it before
        // typing over it.
        waitFor("the alias", () -> "Annie".contentEquals(name.getText()));
        name.setText("Ann B");
        ((EditText) alias.findViewById(R.id.alias_change_desc)).setText("met at school");
        expectToast("修改成功", () -> click(alias, "完成"));
        friend = friendsOf(me).get(0).getAsJsonObject();
        assertEquals("Ann B", friend.get("alias").getAsString());
        // The description field is stored as the friend's longAlias.
        assertEquals("met at school", friend.get("longAlias").getAsString());
    }
}
