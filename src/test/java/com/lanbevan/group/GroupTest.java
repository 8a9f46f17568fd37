/*
 * Robolectric end-to-end tests of the group screens against the server. Each test builds users,
 * friendships and a group through helpers, drives the screens by their texts, toasts and dialogs,
 * then checks the outcome by asking the server for the group profile. member reduces that profile
 * to one short string, so each assertion covers role and mute together; in these assertions 1 is
 * the owner, 2 an admin and 3 a plain member.
 */
package com.lanbevan.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanbevan.group.ui.CreateGroupActivity;
import com.lanbevan.group.ui.GroupAitMemberChooseActivity;
import com.lanbevan.group.ui.GroupAnnouncementActivity;
import com.lanbevan.group.ui.GroupChangeNameActivity;
import com.lanbevan.group.ui.GroupInviteFriendActivity;
import com.lanbevan.group.ui.GroupKickUserActivity;
import com.lanbevan.group.ui.GroupManagerActivity;
import com.lanbevan.group.ui.GroupMemberBannedListActivity;
import com.lanbevan.group.ui.GroupMemberListActivity;
import com.lanbevan.group.ui.GroupMemberRequestActivity;
import com.lanbevan.group.ui.GroupProfileActivity;
import com.lanbevan.group.ui.GroupQRCodeActivity;
import com.lanbevan.group.ui.GroupRequestJoinDescActivity;
import com.lanbevan.group.ui.GroupTranslateOwnerActivity;
import com.lanbevan.group.vm.GroupMemberItemViewModel;
import com.lanbevan.im.AppTest;
import com.wind.imlib.db.dao.impl.GroupDaoImpl;
import com.yalantis.ucrop.UCropActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class GroupTest extends AppTest {

    /**
     * Asks for the group's profile as the given user and keeps its data object; the tests read
     * name, settings and members from it.
     */
    private static JsonObject onServer(long gid, JsonObject user) throws IOException {
        return answer("api/group/profile", "{\"groupId\":" + gid + "}", user).getAsJsonObject("data");
    }

    /**
     * The member's role in the group as the server holds it (0: not a member), and whether they are muted.
     */
    private static String member(long gid, JsonObject owner, JsonObject user) throws IOException {
        for (JsonElement member : onServer(gid, owner).getAsJsonArray("members")) {
            JsonObject m = member.getAsJsonObject();
            if (m.get("uid").equals(user.get("id"))) {
                // For example, a plain member who is muted reads "3 muted", and one who is not
                // reads "3".
                return m.get("groupRole").getAsInt() + (m.get("forbidSpeak").getAsBoolean() ? " muted" : "");
            }
        }
        // A user with no row gives "0", which is how removed members and pending requests are told
        // apart from members.
        return "0";
    }

    private static <T extends Activity> T openGroup(String path, String key, long gid, Class<T> screen) {
        // Navigates by route with the group id as a long extra; startNext then returns the screen
        // that was started.
        ARouter.getInstance().build(path).withLong(key, gid).navigation();
        return startNext(screen);
    }

    /**
     * Logs the user in and opens the group's profile, once it shows the group.
     */
    private static GroupProfileActivity profile(JsonObject user, long gid, String name) {
        logIn(user.get("account").getAsString(), "secret1");
        GroupProfileActivity profile = openGroup("/group/profile", "gid", gid, GroupProfileActivity.class);
        // Waiting for the name line ensures the profile has loaded before any click.
        waitForTexts(profile, "群聊名称：" + name);
        return profile;
    }

    private static void choose(int item) {
        // Clicks the item at this zero-based index in the latest list dialog.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }

    @Test
    public void aGroupIsCreatedFromTheContactsTabWithItsCreatorAsOwner() throws Exception {
        JsonObject me = user("Me");
        click(contacts(me, 0), "发起群聊");
        CreateGroupActivity create = startNext(CreateGroupActivity.class);
        // An empty name only raises a toast; the name is then set, and creation succeeds and
        // finishes the screen.
        expectToast("群名称为空", () -> click(create, "创建"));
        ((EditText) create.findViewById(R.id.group_name)).setText("周末爬山");
        expectToast("创建成功", () -> click(create, "创建"));
        assertTrue(create.isFinishing());
        // Takes the first locally stored group, which is the new one because this user has no
        // other.
        long gid = GroupDaoImpl.getGroupEntitys().get(0).getGid();
        assertEquals("周末爬山", onServer(gid, me).get("name").getAsString());
        // The creator holds role 1, the owner's.
        assertEquals("1", member(gid, me, me));
    }

    @Test
    public void theProfileShowsTheGroupAndChangesItsAvatarNameAndAnnouncement() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        long gid = group(me, "读书会", ann);
        // The announcement is seeded through the API, so the profile must show it.
        answer("api/group/announcement", "{\"groupId\":" + gid + ",\"announcement\":\"每周五见\",\"announcementTop\":2}", me);
        GroupProfileActivity profile = profile(me, gid, "读书会");
        waitForTexts(profile, "Me", "Ann", "邀请", "移除", "群公告：每周五见");

        // Granted up front so the avatar click is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(profile, "群头像");
        Intent pick = nextScreen();
        // Answers the picker with a stub image file, which then passes through the crop screen,
        // whose result is returned to the profile.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("stubs/server/avatars/avatar-2.png").getAbsoluteFile())));
        returnResult(profile, startNext(UCropActivity.class));
        // The upload completes later, so the test waits for the local group record to get an
        // avatar before asking the server.
        waitFor("the group's avatar", () -> GroupDaoImpl.getGroupEntity(gid).getAvatar() != null);
        assertTrue(onServer(gid, me).get("avatar").getAsString().contains("/files/group-"));

        click(profile, "群聊名称：读书会");
        GroupChangeNameActivity rename = startNext(GroupChangeNameActivity.class);
        EditText name = rename.findViewById(R.id.group_name);
        // Waits for the old name to load first, so the loaded text cannot overwrite the new one.
        waitFor("the old name", () -> "读书会".contentEquals(name.getText()));
        name.setText("夜读会");
        expectToast("修改成功", () -> click(rename, "保存"));

        click(profile, "群公告：每周五见");
        GroupAnnouncementActivity announcement = startNext(GroupAnnouncementActivity.class);
        ((EditText) announcement.findViewById(R.id.group_announcement)).setText("改到周六");
        // Toggles pinning, which the server then reports as announcementTop true.
        click(announcement, "置顶公告");
        expectToast("修改成功", () -> click(announcement, "完成"));
        JsonObject group = onServer(gid, me);
        assertEquals("夜读会", group.get("name").getAsString());
        assertEquals("改到周六", group.get("announcement").getAsString());
        assertTrue(group.get("announcementTop").getAsBoolean());
        // A freshly opened profile must show the new name and announcement.
        waitForTexts(openGroup("/group/profile", "gid", gid, GroupProfileActivity.class), "群聊名称：夜读会", "群公告：改到周六");
    }

    @Test
    public void friendsAreInvitedAndMembersRemovedButNotTheOwner() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        JsonObject ben = friendOf(me, "Ben");
        long gid = group(me, "球队");
        home(me, 2);
        GroupProfileActivity profile = openGroup("/group/profile", "gid", gid, GroupProfileActivity.class);
        click(profile, "邀请");
        GroupInviteFriendActivity invite = startNext(GroupInviteFriendActivity.class);
        click(invite, "Ann");
        click(invite, "Ben");
        // The invite button shows the count of chosen friends.
        expectToast("邀请成功", () -> click(invite, "邀请(2)"));
        // An invited friend joins directly as a plain member.
        assertEquals("3", member(gid, me, ann));

        click(profile, "移除");
        GroupKickUserActivity kick = startNext(GroupKickUserActivity.class);
        waitForTexts(kick, "Ann", "Ben");
        // The owner is not offered for removal.
        assertFalse(shownTexts(kick).contains("Me"));
        ((EditText) kick.findViewById(R.id.group_search)).setText("an");
        // Lower-case "an" still matches Ann and drops Ben, so the search ignores case.
        waitFor("the search", () -> !shownTexts(kick).contains("Ben"));
        click(kick, "Ann");
        click(kick, "移除");
        expectToast("移除成功", () -> confirm(null));
        assertEquals("0", member(gid, me, ann));
        assertEquals("3", member(gid, me, ben));

        // Ben, a plain member, calls the kick API on the owner directly; the server refuses, and
        // the owner keeps role 1.
        JsonObject kicked = call("api/group/kick", "{\"groupId\":" + gid + ",\"remoteIds\":[" + me.get("id") + "]}", ben.get("token").getAsString());
        assertEquals("没有权限", kicked.get("msg").getAsString());
        assertEquals("1", member(gid, me, me));
    }

    @Test
    public void theMemberListBySectionsSearchesAndItsMenuSetsAdminsMutesAndKicks() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        JsonObject ben = friendOf(me, "Ben");
        JsonObject cal = friendOf(me, "Cal");
        long gid = group(me, "同学", ann, ben, cal);
        logIn(me.get("account").getAsString(), "secret1");
        GroupMemberListActivity list = openGroup("/group/member/list", "gid", gid, GroupMemberListActivity.class);
        waitForTexts(list, "Cal");
        // The owner's row carries a role label, and the members follow in name order.
        assertEquals("[群成员, [搜索], Me, 群主, Ann, Ben, Cal]", shownTexts(list).toString());
        // There is one header tag per row: the owner-and-admin section comes first, then one
        // section per initial letter, each with its count.
        assertEquals("[群主、管理员(1), A(1), B(1), C(1)]", headers(list).toString());
        ((EditText) list.findViewById(R.id.kit_group_kick_member_search_input)).setText("be");
        // Searching narrows both the rows and the sections.
        waitFor("the search", () -> headers(list).toString().equals("[B(1)]"));
        ((EditText) list.findViewById(R.id.kit_group_kick_member_search_input)).setText("");

        // On Ann's menu the first item makes her an admin, and the same item again, below, returns
        // her to role 3.
        click(list, "Ann", true);
        expectToast("设置成功", () -> choose(0));
        assertEquals("2", member(gid, me, ann));
        // Ann moves into the top section, whose count becomes 2 on both of its rows.
        waitFor("the new admin", () -> headers(list).toString().equals("[群主、管理员(2), 群主、管理员(2), B(1), C(1)]"));
        click(list, "Ann", true);
        expectToast("设置成功", () -> choose(0));
        assertEquals("3", member(gid, me, ann));

        click(list, "Ben", true);
        // The second menu item leads to a further list, whose first item mutes Ben.
        choose(1);
        expectToast("操作成功", () -> choose(0));
        assertEquals("3 muted", member(gid, me, ben));
        waitForTexts(list, " 禁言中");
        click(list, "Ben", true);
        // For a muted member, the second item unmutes at once.
        expectToast("操作成功", () -> choose(1));
        assertEquals("3", member(gid, me, ben));

        click(list, "Cal", true);
        // The third item removes the member after a confirmation.
        choose(2);
        expectToast("移除成功", () -> confirm(null));
        assertEquals("0", member(gid, me, cal));
    }

    /**
     * Reads each adapter item's suspension tag, the section label shown above its row; rows of the
     * same section repeat the same tag.
     */
    private static List<String> headers(GroupMemberListActivity list) {
        BindingRecyclerViewAdapter<?> adapter = (BindingRecyclerViewAdapter<?>) ((RecyclerView) list.findViewById(R.id.kit_group_kick_member_list)).getAdapter();
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            tags.add(((GroupMemberItemViewModel) adapter.getAdapterItem(i)).getSuspensionTag());
        }
        return tags;
    }

    @Test
    public void eachSettingReachesTheServerAndStaysAndMutedMembersAreListedAndUnmuted() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        long gid = group(me, "家长群", ann);
        // Ann is muted through the API with forbidTime -1 before the screens open, so the banned
        // list has a row.
        answer("api/group/forbid", "{\"groupId\":" + gid + ",\"remoteId\":" + ann.get("id") + ",\"forbid\":true,\"forbidTime\":-1}", me);
        GroupProfileActivity profile = profile(me, gid, "家长群");
        click(profile, "群管理");
        GroupManagerActivity manager = startNext(GroupManagerActivity.class);
        // Nine switches, listed in the same order as the nine server fields checked below.
        int[] switches = {R.id.group_manager_forbid_adding_friends, R.id.group_manager_hide_member, R.id.group_manager_hide_member_all,
                R.id.group_manager_invite, R.id.group_manager_hide_number_name, R.id.group_manager_show_qr_code, R.id.group_manager_join_review,
                R.id.group_manager_reject_quit, R.id.group_manager_reject_speak};
        for (int id : switches) {
            Switch button = manager.findViewById(id);
            // Each switch is marked pressed, as a touch would leave it, before the click.
            button.setPressed(true);
            // Each toggle must reach the server, confirmed by its own toast.
            expectToast("操作成功", button::performClick);
        }
        JsonObject group = onServer(gid, me);
        for (String setting : new String[]{"forbidAddingFriends", "hideGroupMemberList", "hideGroupMemberListAll", "allowInviteFromNormalMember",
                "hideMemberNameWithNumber", "allowShowQRCode", "verifyJoinRequest", "rejectMemberQuit", "forbidSpeak"}) {
            assertTrue(setting, group.get(setting).getAsBoolean());
        }
        click(profile, "群管理");
        GroupManagerActivity again = startNext(GroupManagerActivity.class);
        for (int id : switches) {
            // Reopening the screen must load every switch back as on.
            waitFor("the switch to stay on", () -> ((Switch) again.findViewById(id)).isChecked());
        }

        click(again, "禁言成员");
        GroupMemberBannedListActivity banned = startNext(GroupMemberBannedListActivity.class);
        waitForTexts(banned, "Ann");
        expectToast("操作成功", () -> click(banned, "解除禁言"));
        // Unmuting removes the row, and Ann is left a plain member with no mute.
        waitFor("the row to go", () -> !shownTexts(banned).contains("Ann"));
        assertEquals("3", member(gid, me, ann));
    }

    @Test
    public void theQRLinkOpensAJoinRequestWithItsReasonWhichWaitsForTheOwnerWhoApprovesIt() throws Exception {
        JsonObject me = user("Me");
        JsonObject dan = user("Dan");
        long gid = group(me, "摄影");
        // Join requests need review in this group, so Dan's request waits for approval.
        answer("api/group/setting/verifyJoinRequest", "{\"groupId\":" + gid + ",\"change\":true}", me);
        click(profile(me, gid, "摄影"), "群二维码");
        // Reads the link encoded in the QR image shown on screen.
        String link = qrLink(startNext(GroupQRCodeActivity.class).findViewById(R.id.group_qr_code_image), null);
        openLink(link);
        GroupRequestJoinDescActivity member = startNext(GroupRequestJoinDescActivity.class);
        waitForTexts(member, "摄影");
        // The owner opening their own group's link is told they are already a member.
        expectToast("你已经是群成员", () -> click(member, "发送申请"));

        logIn(dan.get("account").getAsString(), "secret1");
        openLink(link);
        GroupRequestJoinDescActivity join = startNext(GroupRequestJoinDescActivity.class);
        waitForTexts(join, "摄影");
        ((EditText) join.findViewById(R.id.group_join_reason)).setText("我也爱拍照");
        expectToast("已发送入群申请，请等待审核", () -> click(join, "发送申请"));
        // Until approved, Dan holds no role.
        assertEquals("0", member(gid, me, dan));

        click(profile(me, gid, "摄影"), "入群申请");
        GroupMemberRequestActivity requests = startNext(GroupMemberRequestActivity.class);
        // The request shows the requester and the reason typed above.
        waitForTexts(requests, "Dan", "申请加入摄影：我也爱拍照");
        expectToast("已同意", () -> click(requests, "同意"));
        // Approving removes the request, leaving the empty-list text, and Dan becomes a plain
        // member.
        waitForTexts(requests, "暂无入群申请");
        assertEquals("3", member(gid, me, dan));
    }

    @Test
    public void theQRCodeLinksToJoiningAndResettingChangesIt() throws Exception {
        JsonObject me = user("Me");
        long gid = group(me, "跑团");
        click(profile(me, gid, "跑团"), "群二维码");
        GroupQRCodeActivity screen = startNext(GroupQRCodeActivity.class);
        ImageView image = screen.findViewById(R.id.group_qr_code_image);
        String link = qrLink(image, null);
        assertEquals("wind://group_join/" + gid + "/" + answer("api/group/qrcode", "{\"groupId\":" + gid + "}", me).get("data").getAsString(), link);
        waitForTexts(screen, "跑团");

        click(screen, "重置二维码");
        confirm(null);
        String reset = qrLink(image, link);
        // Resetting changes the token, and the new link again matches what the server returns.
        assertNotEquals(link, reset);
        assertEquals("wind://group_join/" + gid + "/" + answer("api/group/qrcode", "{\"groupId\":" + gid + "}", me).get("data").getAsString(), reset);
    }

    @Test
    public void theOwnerHandsTheGroupToAMember() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        long gid = group(me, "合租", ann);
        GroupProfileActivity profile = profile(me, gid, "合租");
        // The mention chooser offers everyone plus every member except the current user.
        GroupAitMemberChooseActivity mention = openGroup("/group/ait/member", "gid", gid, GroupAitMemberChooseActivity.class);
        waitForTexts(mention, "所有人", "Ann");
        assertFalse(shownTexts(mention).contains("Me"));
        click(mention, "Ann");
        // Choosing a member returns their uid in the result intent.
        assertEquals(ann.get("id").getAsLong(), shadowOf(mention).getResultIntent().getLongExtra("uid", 0));

        click(profile, "群管理");
        click(startNext(GroupManagerActivity.class), "转让群主");
        GroupTranslateOwnerActivity translate = startNext(GroupTranslateOwnerActivity.class);
        waitForTexts(translate, "Ann");
        // The ownership transfer list has no "everyone" entry.
        assertFalse(shownTexts(translate).contains("所有人"));
        click(translate, "Ann");
        expectToast("转让成功", () -> confirm(null));
        assertEquals("1", member(gid, me, ann));
        // After the transfer Ann is owner, and the creator drops to a plain member.
        assertEquals("3", member(gid, me, me));
    }
}
