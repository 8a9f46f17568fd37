/*
 * Drives the home screen's chat list against the test server. Each test makes users and friends
 * there, sends messages as a friend, opens the list as the user, then taps rows and reads both the
 * shown texts and the adapter's view models. Row order is read from the first adapter item, and
 * the buttons inside a row are reached by child index.
 */
package com.lanbevan.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanbevan.home.ui.activity.HomeActivity;
import com.lanbevan.im.AppTest;
import com.lanbevan.message.ui.KitUserMessageActivity;
import com.lanbevan.message.vm.ChatRoomItemViewModel;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class ChatListTest extends AppTest {

    /**
     * Reads the name from the view model at adapter position 0, so it follows the list's data
     * order even before rows are laid out; it throws if the list is empty.
     */
    private static String firstRoom(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.chat_room_list);
        return ((ChatRoomItemViewModel) ((BindingRecyclerViewAdapter<?>) list.getAdapter()).getAdapterItem(0)).room.get().getName();
    }

    /**
     * Row is an index among the child views laid out, not an adapter position, so it only reaches
     * rows on screen; with two rooms, 0 is the top one.
     */
    private static void tapInRow(HomeActivity home, int row, int id) {
        RecyclerView list = home.findViewById(R.id.chat_room_list);
        list.getChildAt(row).findViewById(id).performClick();
    }

    @Test
    public void aMessageReceivedIsUnreadTillTheChatOpensAndTextLeftInTheInputIsTheDraft() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        sendText(ann, me, "在吗");
        HomeActivity home = chats(me);
        waitForTexts(home, "Ann", "在吗", "1");
        click(home, "Ann");
        // The chat is built through a controller so the test can pause, stop and destroy it
        // itself; leaving with text in the input is what must turn that text into the list's
        // draft.
        ActivityController<KitUserMessageActivity> chat = Robolectric.buildActivity(KitUserMessageActivity.class, nextScreen()).setup();
        waitForTexts(chat.get(), "在吗");
        // Runs the work posted on the main looper during the next second before the input is
        // filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) chat.get().findViewById(R.id.message_et_input_text)).setText("马上到");
        chat.pause().stop().destroy();
        waitForTexts(home, "[草稿] 马上到");
        waitFor("the unread count to go", () -> !shownTexts(home).contains("1"));

        click(home, "Ann");
        KitUserMessageActivity again = startNext(KitUserMessageActivity.class);
        waitFor("the draft in the input", () -> ((EditText) again.findViewById(R.id.message_et_input_text)).getText().toString().equals("马上到"));
    }

    @Test
    public void conversationsArePinnedUnpinnedAndDeleted() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        JsonObject ben = friendOf(me, "Ben");
        sendText(ann, me, "早");
        sendText(ben, me, "晚");
        HomeActivity home = chats(me);
        waitForTexts(home, "Ann", "Ben");
        waitFor("Ben's newer room first", () -> firstRoom(home).equals("Ben"));
        // Ann's message went first, so her room is row 1 under Ben's newer one; pinning it must
        // lift it to the top and offer the unpin text.
        tapInRow(home, 1, R.id.chat_room_top);
        waitFor("Ann pinned first", () -> firstRoom(home).equals("Ann") && shownTexts(home).contains("取消置顶"));
        click(home, "取消置顶");
        waitFor("Ann unpinned", () -> firstRoom(home).equals("Ben"));
        // After unpinning, Ben's room is back on top, so row 0 deletes it and leaves only Ann's.
        tapInRow(home, 0, R.id.chat_room_delete);
        waitFor("Ben's room to go", () -> !shownTexts(home).contains("Ben"));
        assertEquals("Ann", firstRoom(home));
    }

    @Test
    public void aFriendGroupIsCreatedFromTheChatsTab() throws Exception {
        JsonObject me = user("Me");
        click(chats(me), "新建分组");
        expectToast("创建成功", () -> confirm("同学"));
        // The new group must exist on the server as the first entry of the user's group list.
        assertEquals("同学", answer("api/friend/group/list", "{}", me).getAsJsonArray("data").get(0).getAsJsonObject().get("name").getAsString());
    }
}
