/*
 * Drives sending to many friends at once from the home screen: friend groups are picked, then a
 * text, a gallery image and a camera photo are sent to every friend in them. The friend groups are
 * set up through direct server calls before the UI starts, and each friend's pulled events show
 * what arrived. The camera step recreates the sending screen between launching the camera and
 * getting its result, so the new instance has to finish the send.
 */
package com.lanbevan.message;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanbevan.home.ui.activity.HomeActivity;
import com.lanbevan.im.AppTest;
import com.lanbevan.message.ui.KitMassSendMessageActivity;
import com.lanbevan.user.ui.activity.FriendGroupSelectActivity;
import com.lanbevan.message.vm.MassMessageItemViewModel;
import com.wind.imlib.connect.PathSource;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class MassSendTest extends AppTest {

    /**
     * Creates a friend group of the user's, with the friend in it.
     */
    private static void friendGroup(JsonObject user, String name, JsonObject friend) throws Exception {
        // The create call answers with the user's friend groups, and the newest is taken as the
        // last entry; its nid becomes the tag when the friend is verified into it.
        JsonArray groups = answer("api/friend/group/create", "{\"name\":\"" + name + "\"}", user).getAsJsonArray("data");
        long nid = groups.get(groups.size() - 1).getAsJsonObject().get("nid").getAsLong();
        answer("api/friend/verify", "{\"friendUserId\":" + friend.get("id") + ",\"friendTagId\":" + nid + ",\"alias\":\"\"}", user);
    }

    @Test
    public void aTextAndAnImageReachEachFriendOfThePickedGroupsAndNoOther() throws Exception {
        // Permissions are granted up front so the gallery and camera steps never stop at a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        JsonObject ben = friendOf(me, "Ben");
        // Ann is filed under 同事 and Cal under 家人, while Ben stays in the default friends group.
        friendGroup(me, "同事", ann);
        friendGroup(me, "家人", friendOf(me, "Cal"));
        HomeActivity home = home(me, 3);
        home.findViewById(com.lanbevan.home.R.id.home_tab_me).performClick();
        home.findViewById(com.lanbevan.home.R.id.me_mass_send).performClick();
        FriendGroupSelectActivity picker = startNext(FriendGroupSelectActivity.class);
        waitForTexts(picker, "我的好友", "同事", "家人");
        // The group list is reached as the parent of one row, so its rows can be checked by
        // position.
        ListView groups = (ListView) viewOf(picker, "同事").getParent();
        // Positions 0 and 1 are the default group and 同事, so Ben and Ann are picked and Cal is
        // not; the header then reads 2 friends.
        groups.setItemChecked(0, true);
        groups.setItemChecked(1, true);
        click(picker, "确定");
        returnResult(home, picker);
        // A controller builds the screen from the intent the picker led to, so the screen can be
        // recreated later.
        ActivityController<KitMassSendMessageActivity> screen = Robolectric.buildActivity(KitMassSendMessageActivity.class, nextScreen()).setup();
        KitMassSendMessageActivity mass = screen.get();
        waitForTexts(mass, "群发给2位好友");

        ((EditText) mass.findViewById(R.id.message_single_et_input_text)).setText("新年好");
        click(mass, "发送");
        mass.findViewById(R.id.message_single_bottom_gallery).performClick();
        click(mass, "相册");
        File picked = new File(mass.getCacheDir(), "card.png");
        // The picked image is a three-byte file in the cache, handed back as the gallery's result
        // by its file URI.
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadowOf(mass).receiveResult(nextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        BindingRecyclerViewAdapter<?> rows = (BindingRecyclerViewAdapter<?>) ((RecyclerView) mass.findViewById(R.id.message_single_content)).getAdapter();
        // Waits for two rows, the text and the image, with the image row at state 1.
        waitFor("both sent", () -> rows.getItemCount() == 2 && ((MassMessageItemViewModel) rows.getAdapterItem(1)).messageEntityObservableField.get().getState() == 1);
        for (JsonObject friend : new JsonObject[]{ann, ben}) {
            String received = pull(friend).toString();
            // Each picked friend's events hold both the text and an image path.
            assertTrue(received.contains("新年好") && received.contains("imagePath"));
        }

        mass.findViewById(R.id.message_single_bottom_camera).performClick();
        Intent capture = nextStartedActivity();
        // Acting as the camera, the test writes the photo into the image folder under the last
        // path segment of the URI given as EXTRA_OUTPUT.
        Files.write(new File(PathSource.getImageFiles(), capture.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getLastPathSegment()).toPath(), new byte[]{4, 5, 6});
        // The screen is recreated before the capture result arrives; the result then goes to the
        // new instance from screen.get().
        screen.recreate();
        shadowOf(screen.get()).receiveResult(capture, Activity.RESULT_OK, null);
        BindingRecyclerViewAdapter<?> again = (BindingRecyclerViewAdapter<?>) ((RecyclerView) screen.get().findViewById(R.id.message_single_content)).getAdapter();
        // Three rows in the new instance's list means the earlier two were shown again, and the
        // photo must reach state 1.
        waitFor("the photo sent", () -> again.getItemCount() == 3 && ((MassMessageItemViewModel) again.getAdapterItem(2)).messageEntityObservableField.get().getState() == 1);
    }
}
