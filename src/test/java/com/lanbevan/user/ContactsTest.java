package com.lanbevan.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanbevan.home.ui.activity.HomeActivity;
import com.lanbevan.im.AppTest;
import org.junit.Test;

public class ContactsTest extends AppTest {

    @Test
    public void friendsAreSortedAToZWithTheirCountAndTheIndexJumpsToEachLetter() throws Exception {
        JsonObject me = user("Me");
        for (String name : new String[]{"张三", "Dan", "Amy", "王五", "Bob"}) {
            befriend(user(name), me);
        }
        HomeActivity home = contacts(me, 5);
        LinearLayoutManager rows = (LinearLayoutManager) ((RecyclerView) home.findViewById(R.id.friends_list)).getLayoutManager();
        // letter, the row it jumps to, and that row's place in the list
        String[][] jumps = {{"W", "王五", "3"}, {"A", "Amy", "0"}, {"Z", "张三", "4"}, {"D", "Dan", "2"}, {"#", "5位联系人", "5"}};
        for (String[] jump : jumps) {
            ViewGroup index = home.findViewById(R.id.friends_index);
            index.getChildAt("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(jump[0])).performClick();
            waitFor("the jump to " + jump[0], () -> {
                View top = rows.findViewByPosition(Integer.parseInt(jump[2]));
                return rows.findFirstVisibleItemPosition() == Integer.parseInt(jump[2]) && jump[1].contentEquals(((TextView) (top instanceof TextView ? top : top.findViewById(R.id.user_row_name))).getText());
            });
        }
    }
}
