/*
 * Robolectric end-to-end test of search opened from the chats tab. It seeds five friends, a group
 * whose name contains the keyword, and four texts from Ann, two of which contain it. It then types
 * the keyword and checks the result sections, the full-list pages, the jump into a chat and the
 * clear button.
 */
package com.lanbevan.common;

import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lanbevan.common.ui.SearchActivity;
import com.lanbevan.common.ui.SearchHistoryMessageActivity;
import com.lanbevan.common.ui.SearchMoreActivity;
import com.lanbevan.home.ui.activity.HomeActivity;
import com.lanbevan.im.AppTest;
import com.lanbevan.message.ui.KitUserMessageActivity;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class SearchTest extends AppTest {

    /**
     * The tall screen qualifier lets every result row be laid out and found by its text.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void aKeywordFindsFriendsGroupsAndTextsAndTheirAllAndOpensAChatAtAText() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        for (String name : new String[]{"Anna", "Annie", "Andy", "Bob"}) {
            friendOf(me, name);
        }
        long gid = group(me, "An小组", ann);
        send(ann, gid, true, "Text", "{\"content\":\"欢迎\"}");
        for (String text : new String[]{"早先", "An计划", "不相关", "新An方案"}) {
            sendText(ann, me, text);
        }
        HomeActivity home = home(me, 5);
        home.findViewById(com.lanbevan.home.R.id.home_tab_chats).performClick();
        waitForTexts(home, "An小组", "新An方案");
        click(home, "搜索");
        SearchActivity search = startNext(SearchActivity.class);
        ((EditText) search.findViewById(R.id.common_search_input)).setText("An");
        // The preview lists three contacts although four match; Andy appears only on the full list
        // below, and the two matching texts are counted in a single entry.
        waitForTexts(search, "联系人", "Ann", "Anna", "Annie", "更多联系人", "群聊", "An小组", "聊天记录", "Ann 2条相关的聊天记录");

        click(search, "更多联系人");
        waitForTexts(startNext(SearchMoreActivity.class), "联系人", "Andy", "Ann", "Anna", "Annie");

        click(search, "Ann 2条相关的聊天记录");
        SearchHistoryMessageActivity history = startNext(SearchHistoryMessageActivity.class);
        waitForTexts(history, "Ann", "An", "Ann：An计划", "Ann：新An方案");
        click(history, "Ann：An计划");
        KitUserMessageActivity chat = startNext(KitUserMessageActivity.class);
        waitForTexts(chat, "An计划", "新An方案");
        // The chat opens at the chosen text, so the earlier text is not shown.
        assertFalse(shownTexts(chat).contains("早先"));
        assertFalse(shownTexts(search).contains("Bob"));

        click(history, "清除");
        waitFor("the input and its finds to clear", () -> shownTexts(history).toString().equals("[搜索, Ann, [搜索], 清除]"));
    }
}
