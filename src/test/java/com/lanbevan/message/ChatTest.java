/*
 * Exercises the one-to-one chat screen end to end. Each test makes users and friends on the test
 * server, opens a chat, acts through typing, taps, long-press menus and other screens, then checks
 * both the rows shown and what the friend pulls from the server. Server calls made as the friend
 * play the other side, reading, withdrawing, clearing or blocking. The type, say and rows helpers
 * are shared with other tests in the package.
 */
package com.lanbevan.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanbevan.home.ui.activity.HomeActivity;
import com.lanbevan.im.AppTest;
import com.lanbevan.message.ui.ForwardFriendMessageActivity;
import com.lanbevan.message.ui.ForwardGroupMessageActivity;
import com.lanbevan.message.ui.KitUserMessageActivity;
import com.lanbevan.message.ui.ZipMessageActivity;
import com.lanbevan.message.vm.UserMessageItemViewModel;
import com.lanbevan.user.ui.activity.UserProfileSettingActivity;
import com.wind.imlib.db.dao.impl.MessageDaoImpl;
import org.junit.Test;

import java.time.Duration;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class ChatTest extends AppTest {

    /**
     * Fills the input with setText; nothing is sent until say taps the send button.
     */
    static void type(KitUserMessageActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.message_et_input_text)).setText(text);
    }

    static void say(KitUserMessageActivity chat, String text) {
        type(chat, text);
        click(chat, "发送");
    }

    /**
     * The adapter of the message list, whose item count and view models give the chat's rows
     * whether or not they are laid out.
     */
    static BindingRecyclerViewAdapter<?> rows(KitUserMessageActivity chat) {
        return (BindingRecyclerViewAdapter<?>) ((RecyclerView) chat.findViewById(R.id.message_single_content)).getAdapter();
    }

    @Test
    public void aTextReachesTheFriendWhoReadsItAndAnswers() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        logIn(me.get("account").getAsString(), "secret1");
        KitUserMessageActivity chat = chat(ann, 0);
        say(chat, "你好");
        waitForTexts(chat, "你好", "未读");
        // The first pulled entry is the message just sent; its content is a JSON string with the
        // text and an empty at list.
        JsonObject message = pull(ann).get(0).getAsJsonObject().getAsJsonObject("data");
        assertEquals("{\"content\":\"你好\",\"at\":[]}", message.get("content").getAsString());

        // Marking it read as Ann must turn the sender's unread mark into the read mark in the open
        // chat.
        answer("api/message/read", "{\"messageIds\":[\"" + message.get("messageId").getAsString() + "\"]}", ann);
        waitForTexts(chat, "已读");
        sendText(ann, me, "收到");
        waitForTexts(chat, "收到");
    }

    @Test
    public void theLongPressMenuCopiesRepliesWithdrawsAndDeletes() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        // The id of the first message is kept so Ann can withdraw it through the server at the
        // end.
        String first = sendText(ann, me, "第一条");
        sendText(ann, me, "第二条");
        home(me, 1);
        KitUserMessageActivity chat = chat(ann, 0);
        waitForTexts(chat, "Ann", "第一条", "第二条");

        // The true argument makes the click a long press, which opens the message menu; each
        // action below starts with one.
        click(chat, "第一条", true);
        expectToast("复制成功", () -> choose("复制"));
        assertEquals("第一条", ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        click(chat, "第一条", true);
        choose("回复");
        say(chat, "好的");
        // A reply shows the quoted sender and text along with the new message.
        waitForTexts(chat, "Ann：第一条", "好的");
        click(chat, "好的", true);
        choose("撤回");
        confirm(null);
        waitForTexts(chat, "你撤回了一条消息 重新编辑");
        // Withdrawing one's own message must also reach the friend as a user_withdraw entry.
        assertTrue(pull(ann).toString().contains("user_withdraw"));

        click(chat, "第二条", true);
        choose("删除");
        confirm(null);
        waitFor("the message to go", () -> !shownTexts(chat).contains("第二条"));
        // Ann withdraws her first message through the server, and the chat must replace it with
        // the other side's notice.
        answer("api/message/withdraw/user", "{\"toUserId\":" + me.get("id") + ",\"messageId\":\"" + first + "\"}", ann);
        waitForTexts(chat, "对方撤回了一条消息");
    }

    @Test
    public void pickedMessagesAreDeletedTogether() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        for (String text : new String[]{"一", "二", "三"}) {
            sendText(ann, me, text);
        }
        logIn(me.get("account").getAsString(), "secret1");
        KitUserMessageActivity chat = chat(ann, 0);
        click(chat, "一", true);
        // Multi-select starts with the long-pressed message picked, so tapping 二 picks a second
        // one and 三 must stay.
        choose("多选");
        click(chat, "二");
        click(chat, "删除");
        waitFor("the picked messages to go", () -> !shownTexts(chat).contains("一") && !shownTexts(chat).contains("二"));
        assertTrue(shownTexts(chat).contains("三"));
    }

    @Test
    public void aSendTheFriendRefusedIsSentAgainOnRetry() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        // Relation type 3 set by Ann makes the send fail and show the resend button; setting it
        // back to 2 lets the retried send through, with the unread mark and Ann receiving the
        // text.
        String blacklist = "{\"friendUserId\":" + me.get("id") + ",\"relationType\":";
        answer("api/friend/blank", blacklist + "3}", ann);
        logIn(me.get("account").getAsString(), "secret1");
        KitUserMessageActivity chat = chat(ann, 0);
        say(chat, "在吗");
        waitForTexts(chat, "重发");
        answer("api/friend/blank", blacklist + "2}", ann);
        click(chat, "重发");
        waitForTexts(chat, "未读");
        assertTrue(pull(ann).toString().contains("在吗"));
    }

    @Test
    public void olderMessagesLoadOnScrollingUpAndAChatOpensAtAMessage() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        // Index i holds the id of 消息i, so the 25 ids fill indexes 1 to 25 and index 0 stays null.
        String[] sent = new String[26];
        for (int i = 1; i <= 25; i++) {
            sent[i] = sendText(ann, me, "消息" + i);
        }
        String last = sent[25];
        logIn(me.get("account").getAsString(), "secret1");
        String newest = last;
        // Waits until the newest message is in the local store, so the page counts below see all
        // 25.
        waitFor("all the messages to be stored", () -> MessageDaoImpl.getMessage(newest) != null);
        KitUserMessageActivity chat = chat(ann, 0);
        // The latest page holds 20 of the 25; scrolling to the top must load the older 5.
        waitFor("the latest page", () -> rows(chat).getItemCount() == 20);
        ((RecyclerView) chat.findViewById(R.id.message_single_content)).smoothScrollToPosition(0);
        waitFor("the older messages", () -> {
            // Each poll advances the main looper by 100 ms so the smooth scroll can run and reach
            // the top.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rows(chat).getItemCount() == 25;
        });
        // Message 6 is among the rows shown once the list is at rest, and showing it must mark it
        // read in the store.
        waitFor("the rows shown at rest to be read", () -> MessageDaoImpl.getMessage(sent[6]).isRead());
        // Rows run oldest first, so adapter item 2 is 消息3.
        UserMessageItemViewModel third = (UserMessageItemViewModel) rows(chat).getAdapterItem(2);
        assertEquals("{\"content\":\"消息3\"}", third.getMessageExtra().getContent());

        // Opening at 消息3's id loads it and everything newer, 3 to 25, which is 23 rows without
        // 消息2; opening at the newest id must still show 消息25.
        KitUserMessageActivity atThird = chat(ann, third.getMessageExtra().getId());
        waitFor("the chat from the third message", () -> rows(atThird).getItemCount() == 23);
        assertFalse(shownTexts(atThird).contains("消息2"));
        waitForTexts(chat(ann, MessageDaoImpl.getMessage(newest).getId()), "消息25");
    }

    @Test
    public void theFriendSettingsOpenFromTheChatAndTheirWithdrawAndClearReachTheChats() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        sendText(ann, me, "旧消息");
        logIn(me.get("account").getAsString(), "secret1");
        KitUserMessageActivity chat = chat(ann, 0);
        waitForTexts(chat, "旧消息");
        // Ann's withdraw-each call must empty the open chat, and later messages must still arrive
        // in it.
        answer("api/message/withdraw/each", "{\"toUserId\":" + me.get("id") + "}", ann);
        waitFor("the chat to clear", () -> rows(chat).getItemCount() == 0);
        sendText(ann, me, "新消息");
        waitForTexts(chat, "新消息");

        click(chat, "设置");
        UserProfileSettingActivity settings = startNext(UserProfileSettingActivity.class);
        // The same clear from this side's settings must empty the chat again and reach Ann as
        // user_clear; clearing the history after that closes the chat.
        click(settings, "双向撤回");
        expectToast("撤回成功", () -> confirm(null));
        waitFor("the chat to clear again", () -> rows(chat).getItemCount() == 0);
        assertTrue(pull(ann).toString().contains("user_clear"));
        click(settings, "清空聊天记录");
        confirm(null);
        waitFor("the chat to close", chat::isFinishing);
    }

    @Test
    public void aMessageIsForwardedToAFriendAndPickedOnesMergedIntoAChatRecordForAGroup() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        JsonObject ben = friendOf(me, "Ben");
        // Ann posts in the group first, so its chat has a message of its own besides the merged
        // record.
        long gid = group(me, "读书会", ann);
        send(ann, gid, true, "Text", "{\"content\":\"欢迎\"}");
        sendText(ann, me, "一");
        sendText(ann, me, "二");
        HomeActivity home = home(me, 2);
        // The chats tab is tapped so the group's room can be awaited there.
        home.findViewById(com.lanbevan.home.R.id.home_tab_chats).performClick();
        waitForTexts(home, "读书会");
        KitUserMessageActivity chat = chat(ann, 0);
        click(chat, "一", true);
        choose("转发");
        choose("转发给好友");
        ForwardFriendMessageActivity friends = startNext(ForwardFriendMessageActivity.class);
        ((EditText) friends.findViewById(R.id.message_forward_search)).setText("Be");
        waitFor("the search", () -> !shownTexts(friends).contains("Ann"));
        click(friends, "Ben");
        confirm(null);
        waitFor("the pick", friends::isFinishing);
        // Handing the picker's result back to the chat makes it send the message, which Ben must
        // then receive.
        expectToast("发送成功", () -> returnResult(chat, friends));
        assertTrue(pull(ben).toString().contains("一"));

        click(chat, "一", true);
        choose("多选");
        click(chat, "二");
        // The two picked messages are merged into one record titled with the friend's name, which
        // must show in the group chat.
        click(chat, "合并转发");
        choose("转发到群聊");
        ForwardGroupMessageActivity groups = startNext(ForwardGroupMessageActivity.class);
        click(groups, "读书会");
        confirm(null);
        waitFor("the pick", groups::isFinishing);
        returnResult(chat, groups);
        waitForTexts(groupChat(gid, 0), "欢迎", "Ann的聊天记录");
    }

    @Test
    public void aChatRecordShowsItsMessagesOldestFirstToItsReceiver() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        JsonObject ben = friendOf(me, "Ben");
        String text = sendText(ann, me, "一");
        String image = send(me, ann, "Image", "{\"imagePath\":\"http://example.org/a.png\"}");
        // The record lists the image id before the text id, yet its screen must show the text
        // first, in the order the messages were sent.
        send(me, ben, "ZipMessage", "{\"messageIds\":[\"" + image + "\",\"" + text + "\"],\"title\":\"Ann的聊天记录\"}");
        // The chat is opened as Ben with me, so the record is seen by its receiver.
        click(chatWith(ben, me), "Ann的聊天记录");
        ZipMessageActivity record = startNext(ZipMessageActivity.class);
        waitForTexts(record, "[图片]");
        // A header, then each message as its sender's name followed by its content.
        assertEquals("[聊天记录, Ann, 一, Me, [图片]]", shownTexts(record).toString());
    }
}
