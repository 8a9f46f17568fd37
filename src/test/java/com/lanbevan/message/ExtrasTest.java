/*
 * Covers the chat's extra panel and the kinds of message it sends: friend cards, phone contacts,
 * files, videos and places. Each test opens a chat, picks an item from the panel, works the
 * picking screen and hands its result back to the chat, then checks the new row, what the friend
 * pulls from the server and the screen or Intent that tapping the row opens. Platform parts come
 * from Robolectric: a registered content provider for contacts, shadows for the video view and
 * package manager, and receiveResult for the system file picker.
 */
package com.lanbevan.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanbevan.im.AppTest;
import com.lanbevan.common.ui.MapGuideActivity;
import com.lanbevan.message.ui.KitFileActivity;
import com.lanbevan.message.ui.KitGroupMessageActivity;
import com.lanbevan.message.ui.MessageMapActivity;
import com.lanbevan.message.ui.fragment.MessageExtraFragment;
import com.lanbevan.message.vm.MessageExtraItemViewModel;
import com.lanbevan.message.ui.KitUserMessageActivity;
import com.lanbevan.message.ui.MessageMobileContactCardActivity;
import com.lanbevan.user.ui.activity.FriendSingleChooseActivity;
import com.lanbevan.user.ui.activity.UserProfileActivity;
import com.lanbevan.videoplayer.SimplePlayActivity;
import com.wind.imlib.WindClient;
import com.wind.imlib.connect.PathSource;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class ExtrasTest extends AppTest {

    @Test
    public void aFriendsCardIsSentToThePanelsOwnChatAndOpensTheProfile() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        JsonObject bob = friendOf(me, "Bob");
        home(me, 2);
        // Bob's chat is opened first and stays behind, so the card must go only to the chat whose
        // panel was used.
        KitUserMessageActivity behind = chat(bob, 0);
        KitUserMessageActivity chat = chat(ann, 0);
        extra(chat, "名片");
        FriendSingleChooseActivity choose = startNext(FriendSingleChooseActivity.class);
        click(choose, "Bob");
        returnResult(chat, choose);
        waitForTexts(chat, "[名片] Bob", "未读");
        assertFalse(shownTexts(behind).contains("[名片] Bob"));
        // The card's payload is a JSON string inside the pulled JSON, hence the escaped quotes
        // around userId.
        assertTrue(pull(ann).toString().contains("\\\"userId\\\":" + bob.get("id")));
        click(chat, "[名片] Bob");
        // Tapping the card opens the profile of the card's user, passed as the uid extra.
        assertEquals(bob.get("id").getAsLong(), startNext(UserProfileActivity.class).getIntent().getLongExtra("uid", 0));
    }

    /**
     * The phone's address book: a contact for each letter A-Y, 李四 and 张三, and a number with no name.
     */
    private static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query gets the same 28 rows whatever its selection: 25 lettered contacts, two
         * named ones and one with no name. Each row has seven values, and MatrixCursor throws
         * IllegalArgumentException when a row's length differs from the projection's, so the app's
         * query must ask for seven columns.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor contacts = new MatrixCursor(projection);
            for (char letter = 'A'; letter < 'Z'; letter++) {
                contacts.addRow(new Object[]{0, letter + "先生", "1380000000" + letter, null, 0, 0, null});
            }
            contacts.addRow(new Object[]{0, "张三", "13912345678", null, 0, 0, null});
            contacts.addRow(new Object[]{0, "李四", "13787654321", null, 0, 0, null});
            contacts.addRow(new Object[]{0, null, "13600000000", null, 0, 0, null});
            return contacts;
        }

        /**
         * The other operations return null or 0, so the address book can only be read.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void phoneContactsArePickedByLetterOrAllAndSentAsCards() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        // Reading contacts needs the permission granted and the provider registered under the
        // contacts authority before the picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new AddressBook());
        KitUserMessageActivity chat = chatWith(me, ann);
        extra(chat, "通讯录");
        MessageMobileContactCardActivity pick = startNext(MessageMobileContactCardActivity.class);
        RecyclerView list = pick.findViewById(R.id.contact_list);
        click(pick, "L");
        // With one contact for each letter A to K before it, the first contact under L sits at
        // position 11 and must reach the top.
        waitFor("the contacts under L", () -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 11);
        // Sending with nothing picked only shows a toast.
        expectToast("请选择联系人", () -> click(pick, "发送"));
        // Select-all is tapped twice, to check every row and then uncheck them, so only the two
        // contacts picked next are sent.
        click(pick, "全选");
        waitFor("all picked", () -> ((CheckBox) list.getChildAt(0).findViewById(R.id.contact_select)).isChecked());
        click(pick, "全选");
        click(pick, "李四");
        click(pick, "M先生");
        click(pick, "发送");
        returnResult(chat, pick);
        waitFor("the cards", () -> ChatTest.rows(chat).getItemCount() == 2);
        // Each card goes as its own message, hence two rows; Ann's pull must hold both numbers and
        // not the unpicked 张三.
        assertFalse(pulled(ann, "13787654321", "1380000000M").contains("张三"));
    }

    @Test
    public void aFileIsSentThenItsDownloadIsStoppedAndDoneAndItOpens() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        KitUserMessageActivity chat = chatWith(me, ann);
        // The file must lie in a folder the app's FileProvider serves, or getUriForFile below
        // throws IllegalArgumentException.
        File picked = new File(PathSource.getImageFiles(), "季度报告.pdf");
        // 300 × 1024 bytes, which the file screen shows as 300.00KB.
        byte[] content = new byte[300 * 1024];
        Arrays.fill(content, (byte) 7);
        Files.write(picked.toPath(), content);
        extra(chat, "文件");
        Intent pick = nextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The system's picker answers a content: Uri.
        Uri served = FileProvider.getUriForFile(chat, WindClient.getInstance().getFileProvider(), picked);
        // Answers the picker Intent as the system would, with the served Uri, which the chat then
        // sends as a file.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(served));
        waitForTexts(chat, "[文件]", "未读");

        click(chat, "[文件]");
        KitFileActivity file = startNext(KitFileActivity.class);
        waitForTexts(file, "季度报告.pdf", "文件大小:300.00KB   ");
        File downloaded = new File(PathSource.getFileFiles(), "季度报告.pdf");
        // Stopping right after starting must leave no file behind and bring back the download
        // button; idling the main looper lets the stop reach the screen.
        file.findViewById(R.id.file_download).performClick();
        file.findViewById(R.id.file_stop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForTexts(file, "下载");
        assertFalse(downloaded.exists());
        click(file, "下载");
        // A finished download shows the open action, and the stored bytes must equal those sent.
        waitForTexts(file, "用其他应用打开");
        assertArrayEquals(content, Files.readAllBytes(downloaded.toPath()));
        click(file, "用其他应用打开");
        Intent open = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString().endsWith("/files/%E5%AD%A3%E5%BA%A6%E6%8A%A5%E5%91%8A.pdf"));
    }

    @Test
    public void aReceivedVideoPlaysWithSoundOrMuted() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        // Built from the server address the test app sets, so the clip is served by the test
        // server.
        String video = System.getProperty("wind.server") + "files/clip.mp4";
        send(ann, me, "Video", "{\"videoPath\":\"" + video + "\"}");
        home(me, 1);
        KitUserMessageActivity chat = chat(ann, 0);
        click(chat, "[视频]");
        // The player screen's VideoView is the first child of its content view.
        ShadowVideoView player = shadowOf((VideoView) ((ViewGroup) startNext(SimplePlayActivity.class).findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(video, player.getVideoURIString());
        // A plain tap opens the player on the clip's URL and starts it.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        ((RecyclerView) chat.findViewById(R.id.message_single_content)).getChildAt(0).findViewById(R.id.message_bubble).performLongClick();
        choose("静音播放");
        ShadowVideoView muted = shadowOf((VideoView) ((ViewGroup) startNext(SimplePlayActivity.class).findViewById(android.R.id.content)).getChildAt(0));
        // Feeding a fresh MediaPlayer to the muted player's prepared listener shows what it does
        // to the sound: the left volume must be 0.
        MediaPlayer sound = new MediaPlayer();
        muted.getOnPreparedListener().onPrepared(sound);
        assertEquals(0f, shadowOf(sound).getLeftVolume(), 0f);
    }

    @Test
    public void aPlaceNearbyOrFoundByKeywordIsSentToAGroupAndItsRowGuidesThereWithAMapApp() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        long gid = group(me, "出游", ann);
        logIn(me.get("account").getAsString(), "secret1");
        KitGroupMessageActivity chat = groupChat(gid, 0);
        chat.findViewById(R.id.message_bottom_extra).performClick();
        waitForTexts(chat, "名片");
        // The panel offers no place, as the first commit has it; the panel's own routing of one is asked.
        for (Fragment page : chat.getSupportFragmentManager().getFragments()) {
            if (page instanceof MessageExtraFragment) {
                ((MessageExtraFragment) page).onItemClick(MessageExtraItemViewModel.ExtraType.Location);
            }
        }
        MessageMapActivity map = startNext(MessageMapActivity.class);
        // The picker lists nearby places with their distances; one is picked, then the keyword
        // search finds 外滩.
        waitForTexts(map, "天安门东(地铁站)", "335m", "南池子社区");
        click(map, "南池子社区");
        click(map, "搜索地点");
        ((EditText) map.findViewById(R.id.map_search_key)).setText("中山东一路");
        click(map, "外滩");
        waitForTexts(map, "外滩", "东方明珠");
        click(map, "发送");
        // Sending finishes the picker only once the place and its snapshot are ready.
        waitFor("the place and its snapshot", map::isFinishing);
        returnResult(chat, map);
        // The place reaches the group with its name as poi and a thumbnail URL.
        assertTrue(pulled(ann, "\\\"poi\\\":\\\"外滩\\\"").contains("\\\"thumbnailPath\\\":\\\"http"));

        click(chat, "[位置]");
        MapGuideActivity guide = startNext(MapGuideActivity.class);
        // The guide shows the sent place's name, address and coordinates.
        waitForTexts(guide, "外滩", "上海市黄浦区中山东一路", "31.240051, 121.490317");
        // Without the map app's package, choosing it only shows a toast; once the package is
        // installed, the same tap starts a navigation Intent with the encoded place name and its
        // coordinates.
        expectToast("请先安装高德地图", () -> click(guide, "高德地图"));
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(guide.getPackageManager()).installPackage(amap);
        click(guide, "高德地图");
        assertEquals("androidamap://navi?sourceApplication=晴天&poiname=%E5%A4%96%E6%BB%A9&lat=31.240051&lon=121.490317&dev=1&style=2",
                nextStartedActivity().getData().toString());
    }
}
