/*
 * Drives the group chat screen as one member and checks, through each member's pulled events, what
 * the others receive. The first test sends a text, shows a reply from another member, withdraws
 * and re-edits the first message, then mentions a member through the member picker. The second
 * test logs in as a plain member while the group's maker mutes that member and then the whole
 * group.
 */
package com.lanbevan.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanbevan.group.ui.GroupAitMemberChooseActivity;
import com.lanbevan.group.ui.GroupProfileActivity;
import com.lanbevan.im.AppTest;
import com.lanbevan.message.ui.KitGroupMessageActivity;
import org.junit.Test;

public class GroupChatTest extends AppTest {

    /**
     * The tests type into the input directly and read it back to check that a withdrawn message
     * came back for editing.
     */
    private static EditText input(KitGroupMessageActivity chat) {
        return chat.findViewById(R.id.message_et_input_text);
    }

    @Test
    public void aGroupsMessagesAndWithdrawalsReachItsMembersAndAMentionShowsOnTheMentionedOnesChatList() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        JsonObject ben = friendOf(me, "Ben");
        long gid = group(me, "读书会", ann, ben);
        logIn(me.get("account").getAsString(), "secret1");
        KitGroupMessageActivity chat = groupChat(gid, 0);
        waitForTexts(chat, "读书会");
        input(chat).setText("大家好");
        click(chat, "发送");
        // Waits for the sent text together with its unread marker.
        waitForTexts(chat, "大家好", "未读");
        // Ann's pulled events carry the text, so it reached another member, not just the local
        // list.
        assertTrue(pull(ann).toString().contains("大家好"));
        send(ben, gid, true, "Text", "{\"content\":\"收到\"}");
        waitForTexts(chat, "Ben", "收到");

        // The extra flag opens the message's menu, from which withdraw is chosen and then
        // confirmed.
        click(chat, "大家好", true);
        choose("撤回");
        confirm(null);
        click(chat, "你撤回了一条消息 重新编辑");
        assertEquals("大家好", input(chat).getText().toString());
        // The input is emptied so the coming mention starts at index 0.
        input(chat).setText("");
        assertTrue(pull(ann).toString().contains("group_withdraw"));

        // Typing an at sign opens the member picker, and returning its result puts Ann's name into
        // the input.
        input(chat).append("@");
        GroupAitMemberChooseActivity picker = startNext(GroupAitMemberChooseActivity.class);
        click(picker, "Ann");
        returnResult(chat, picker);
        input(chat).append("看这里");
        click(chat, "发送");
        waitForTexts(chat, "@Ann 看这里");
        pulled(ann, "看这里");
        JsonArray events = pull(ann);
        JsonObject mention = events.get(events.size() - 1).getAsJsonObject().getAsJsonObject("data");
        // The stored content keeps only the typed text and lists each mention with its start
        // index, 0 here, and the member's id and name.
        assertEquals("{\"content\":\"看这里\",\"at\":[{\"index\":0,\"userId\":" + ann.get("id") + ",\"userName\":\"Ann\"}]}",
                mention.get("content").getAsString());
        waitForTexts(chats(ann), "读书会", "[@我] @Ann 看这里");
    }

    @Test
    public void aMutedMemberOrAMemberUnderTheGroupsMuteIsToldSoAndSeesItInPlaceOfTheInput() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        long gid = group(me, "读书会", ann);
        // Ann, not the group's maker, is logged in, while the mute requests below are made as Me.
        logIn(ann.get("account").getAsString(), "secret1");
        KitGroupMessageActivity chat = groupChat(gid, 0);
        waitForTexts(chat, "读书会");
        answer("api/group/forbid", "{\"groupId\":" + gid + ",\"remoteId\":" + ann.get("id") + ",\"forbid\":true,\"forbidTime\":-1}", me);
        input(chat).setText("我想说");
        expectToast("你已被禁言", () -> click(chat, "发送"));
        waitForTexts(chat, "你已被禁言", "重发");
        // Ann's own mute is lifted before the group-wide mute is set, so the next toast can only
        // come from the group mute.
        answer("api/group/forbid", "{\"groupId\":" + gid + ",\"remoteId\":" + ann.get("id") + ",\"forbid\":false,\"forbidTime\":0}", me);
        answer("api/group/setting/forbidSpeak", "{\"groupId\":" + gid + ",\"change\":true}", me);
        expectToast("全员禁言中", () -> click(chat, "重发"));
        waitForTexts(chat, "全员禁言中");
        click(chat, "设置");
        startNext(GroupProfileActivity.class);
    }
}
