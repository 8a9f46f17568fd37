/*
 * Robolectric tests of the contacts tab, the friend search screen and the single-friend picker.
 * Each test first creates a user and friends on the server through the AppTest helpers, then
 * drives the screens with clicks and typed text and asserts on the texts they show. The tests
 * check that the list is sorted A to Z with a count row after it, that the letter index scrolls to
 * each section, that search narrows the list by name, and that the picker filters its rows and
 * returns the picked friend's id.
 */
package com.lanbevan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanbevan.home.ui.activity.HomeActivity;
import com.lanbevan.im.AppTest;
import com.lanbevan.user.ui.activity.FriendSingleChooseActivity;
import com.lanbevan.user.ui.activity.SearchFriendActivity;
import com.lanbevan.user.ui.activity.UserProfileActivity;
import org.junit.Test;

public class ContactsTest extends AppTest {

    @Test
    public void friendsAreSortedAToZWithTheirCountAndTheIndexJumpsToEachLetter() throws Exception {
        JsonObject me = user("Me");
        // The two Chinese names sort under the letters of their pinyin, W and Z, which puts them
        // after the Latin names: Amy 0, Bob 1, Dan 2, 王五 3, 张三 4, then the count row at 5.
        for (String name : new String[]{"张三", "Dan", "Amy", "王五", "Bob"}) {
            friendOf(me, name);
        }
        // In every call in these tests, the second argument equals the number of friends seeded
        // for the user.
        HomeActivity home = contacts(me, 5);
        LinearLayoutManager rows = (LinearLayoutManager) ((RecyclerView) home.findViewById(R.id.friends_list)).getLayoutManager();
        // letter, the row it jumps to, and that row's place in the list
        String[][] jumps = {{"W", "王五", "3"}, {"A", "Amy", "0"}, {"Z", "张三", "4"}, {"D", "Dan", "2"}, {"#", "5位联系人", "5"}};
        // The letters are visited out of order, so each jump starts from wherever the last one
        // left the list. W moves it down, A moves it back to the top, and # reaches the trailing
        // count row.
        for (String[] jump : jumps) {
            ViewGroup index = home.findViewById(R.id.friends_index);
            // The index's children follow the order of this alphabet string, so indexOf gives the
            // child position. For example, W is child 22 and # is child 26.
            index.getChildAt("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(jump[0])).performClick();
            waitFor("the jump to " + jump[0], () -> {
                // The count row is itself a TextView, while a friend row holds its name in
                // user_row_name, so the check picks whichever view carries the text.
                View top = rows.findViewByPosition(Integer.parseInt(jump[2]));
                return rows.findFirstVisibleItemPosition() == Integer.parseInt(jump[2]) && jump[1].contentEquals(((TextView) (top instanceof TextView ? top : top.findViewById(R.id.user_row_name))).getText());
            });
        }
    }

    @Test
    public void ownFriendsAreFoundByName() throws Exception {
        JsonObject me = user("Me");
        friendOf(me, "Amy");
        friendOf(me, "Bob");
        click(contacts(me, 2), "搜索好友");
        SearchFriendActivity search = startNext(SearchFriendActivity.class);
        ((EditText) search.findViewById(R.id.search_friend_key)).setText("am");
        // Typing "am" alone is expected to filter the list, with no search button pressed, and the
        // match ignores case, since it finds "Amy".
        waitForTexts(search, "Amy");
        assertFalse(shownTexts(search).contains("Bob"));
        click(search, "Amy");
        startNext(UserProfileActivity.class);
    }

    @Test
    public void theFriendPickerListsFriendsSortedFiltersThemAndAnswersTheOnePicked() throws Exception {
        JsonObject me = user("Me");
        JsonObject bob = friendOf(me, "Bob");
        friendOf(me, "Amy");
        home(me, 2);
        // The picker is opened by its route with id 0 once the home screen is up with both
        // friends.
        FriendSingleChooseActivity picker = open("/user/friend/choose", 0, FriendSingleChooseActivity.class);
        waitForTexts(picker, "Amy", "Bob");
        // Amy is created after Bob but must still be listed first.
        assertTrue(shownTexts(picker).indexOf("Amy") < shownTexts(picker).indexOf("Bob"));
        ((EditText) picker.findViewById(R.id.friend_choose_key)).setText("Bo");
        waitFor("the filter", () -> !shownTexts(picker).contains("Amy"));
        click(picker, "Bob");
        // The picked friend comes back as the long extra "result" of the picker's result intent.
        assertEquals(bob.get("id").getAsLong(), shadowOf(picker).getResultIntent().getLongExtra("result", 0));
    }
}
