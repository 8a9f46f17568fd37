/*
 * Drives the moments feed, the post screen and the detail screen, with Ann as the signed-in user
 * and Bob as her friend, both created fresh before each test. Moments and comments are seeded and
 * checked through direct server calls, while the screens are driven by clicks and by faked camera
 * and picker results. The tests cover posting with two images, likes, comments and replies,
 * deleting your own comments and moments, paging by ten with load-more and pull-to-refresh,
 * playing a video, changing the cover, and a refused empty cover.
 */
package com.lanbevan.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanbevan.home.ui.activity.HomeActivity;
import com.lanbevan.im.AppTest;
import com.lanbevan.moment.ui.MomentInfoActivity;
import com.lanbevan.moment.ui.MomentMainActivity;
import com.lanbevan.moment.ui.MomentPostActivity;
import com.lanbevan.moment.widget.liked.ShineButton;
import com.lanbevan.videoplayer.SimplePlayActivity;
import com.wind.imlib.connect.PathSource;
import com.wind.kit.ui.ImagePagerActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

public class MomentTest extends AppTest {
    /**
     * Made absolute so the file URI built from it carries a full path.
     */
    private static final File IMAGE = new File("stubs/server/avatars/avatar-1.png").getAbsoluteFile();
    private JsonObject me;
    private JsonObject friend;

    /**
     * Runs before every test, so each one starts with a new Ann and her friend Bob.
     */
    @Before
    public void annAndHerFriendBob() throws Exception {
        me = user("Ann");
        friend = friendOf(me, "Bob");
    }

    /**
     * The media argument is raw JSON members spliced in after content, which is placed between
     * quotes as is, so it must contain no quote or backslash.
     */
    private static JsonObject post(JsonObject user, String content, String media) throws Exception {
        return answer("api/moment/post", "{\"content\":\"" + content + "\"," + media + "}", user).getAsJsonObject("data");
    }

    private static JsonObject post(JsonObject user, String content) throws Exception {
        // Posts with an image field that holds an empty array as a string.
        return post(user, content, "\"image\":\"[]\"");
    }

    private static JsonObject comment(JsonObject user, JsonObject moment, String content) throws Exception {
        return answer("api/moment/comment", "{\"momentId\":" + moment.get("id") + ",\"content\":\"" + content + "\"}", user);
    }

    /**
     * Logs the user in and opens the feed, once it shows the text.
     */
    private static MomentMainActivity feed(JsonObject user, String shown) {
        logIn(user.get("account").getAsString(), "secret1");
        MomentMainActivity feed = open("/moment/main/", 0, MomentMainActivity.class);
        waitForTexts(feed, shown);
        return feed;
    }

    private static View row(MomentMainActivity feed, int position) {
        RecyclerView list = feed.findViewById(R.id.moment_main_list);
        // Waits until more children than position are laid out; children are the views on screen,
        // so position counts from the first one shown.
        waitFor("row " + position, () -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private static int rows(Activity screen, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(list)).getAdapter();
        // A list that has no adapter yet counts as 0 rows.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The newest moment as the server shows it to the user, with its comments.
     */
    private static JsonObject newest(JsonObject user) throws Exception {
        return answer("api/moment/list", "{\"next\":-1}", user).getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void postedMomentWithAPhotoAndAPickedImageHeadsTheFeedAndAFriendSeesIt() throws Exception {
        // An older moment is posted first, so the new one has to appear above it.
        post(me, "旧动态");
        logIn(me.get("account").getAsString(), "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.lanbevan.home.R.id.me_moment).performClick();
        MomentMainActivity feed = startNext(MomentMainActivity.class);
        waitForTexts(feed, "旧动态");

        feed.findViewById(R.id.moment_main_camera).performClick();
        MomentPostActivity post = startNext(MomentPostActivity.class);
        // The post screen starts the camera at once, so the test writes the image where
        // EXTRA_OUTPUT points and returns OK with no data.
        Intent camera = nextScreen();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(IMAGE.toPath(), new File(PathSource.getImageFiles(), photo.getLastPathSegment()).toPath());
        shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
        click(post, "添加");
        shadowOf(post).receiveResult(nextScreen(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(IMAGE)));
        // Three adapter items are expected for two images, so the list holds one item beyond the
        // images.
        waitFor("the two images", () -> rows(post, R.id.moment_post_images) == 3);
        ((EditText) post.findViewById(R.id.moment_post_content)).setText("春天来了");
        post.findViewById(R.id.moment_post_commit).performClick();
        // The post screen finishing marks the commit as done, and its result is then handed back
        // to the feed.
        waitFor("the post", post::isFinishing);
        returnResult(feed, post);
        waitFor("the new moment on top", () -> "春天来了".equals(text(row(feed, 0), R.id.moment_item_content)));
        GridLayout images = row(feed, 0).findViewById(R.id.moment_item_media);
        assertEquals(2, images.getChildCount());
        images.getChildAt(1).performClick();
        Intent viewer = startNext(ImagePagerActivity.class).getIntent();
        assertEquals(1, viewer.getIntExtra("position", 0));
        // The pager gets the same image list the server stored for the moment, compared as JSON.
        assertEquals(newest(me).getAsJsonObject("moment").get("image").getAsString(), new Gson().toJson(viewer.getStringArrayListExtra("imageList")));

        // Bob's feed shows Ann's moment under her name, with its delete button hidden for him.
        MomentMainActivity theirs = feed(friend, "春天来了");
        assertEquals(Arrays.asList("Ann", "春天来了"), Arrays.asList(text(row(theirs, 0), R.id.moment_item_name), text(row(theirs, 0), R.id.moment_item_content)));
        assertEquals(View.GONE, row(theirs, 0).findViewById(R.id.moment_item_delete).getVisibility());
    }

    @Test
    public void likeUnlikeCommentAndReplyShowAndTheFriendSeesThem() throws Exception {
        // Bob posts and comments, so Ann's feed counts as open once his comment line shows.
        JsonObject moment = post(friend, "看海");
        comment(friend, moment, "好看");
        MomentMainActivity feed = feed(me, "：好看");
        ShineButton like = row(feed, 0).findViewById(R.id.kit_moment_main_item_like_icon);

        // The first like shows Ann and checks the button, the second removes both, and the third
        // likes again so the server check below sees Ann.
        click(feed, "赞");
        waitForTexts(feed, "♥ Ann");
        assertTrue(like.isChecked());
        click(feed, "赞");
        waitFor("the like to go", () -> !shownTexts(feed).contains("♥ Ann"));
        assertFalse(like.isChecked());
        click(feed, "赞");

        // With no comment picked, the text goes in as a plain comment; tapping Bob's comment first
        // makes the next one a reply, shown as 回复Bob.
        click(feed, "评论");
        EditText input = feed.findViewById(R.id.moment_main_comment);
        input.setText("真美");
        feed.findViewById(R.id.moment_main_comment_commit).performClick();
        waitForTexts(feed, "：真美");
        click(feed, "：好看");
        input.setText("谢谢");
        feed.findViewById(R.id.moment_main_comment_commit).performClick();
        waitForTexts(feed, "回复Bob：谢谢");

        // Seen as Bob, the server holds Ann's like and all three comments in order.
        JsonObject seen = newest(friend);
        assertEquals("Ann", seen.getAsJsonObject("moment").get("likes").getAsString());
        assertEquals("[好看, 真美, 谢谢]", seen.getAsJsonArray("momentComments").asList().stream()
                .map(c -> c.getAsJsonObject().get("content").getAsString()).toList().toString());
    }

    @Test
    public void ownCommentAndOwnMomentAreDeletedAfterConfirming() throws Exception {
        JsonObject moment = post(me, "要删的");
        comment(friend, moment, "朋友的");
        comment(me, moment, "我的");
        MomentMainActivity feed = feed(me, "：我的");

        // The latest dialog is noted so the test can check that long-pressing Bob's comment opens
        // no new one.
        Dialog shown = ShadowDialog.getLatestDialog();
        click(feed, "：朋友的", true);
        assertSame(shown, ShadowDialog.getLatestDialog());
        // Long-pressing Ann's own comment and confirming removes it, while Bob's comment stays.
        click(feed, "：我的", true);
        confirm(null);
        waitFor("the comment to go", () -> !shownTexts(feed).contains("：我的"));
        assertTrue(shownTexts(feed).contains("：朋友的"));

        click(feed, "删除");
        confirm(null);
        waitFor("the moment to go", () -> rows(feed, R.id.moment_main_list) == 0);
        assertEquals(0, answer("api/moment/list", "{\"next\":-1}", me).getAsJsonArray("data").size());
    }

    @Test
    public void feedPagesByTenLoadsMoreAtTheEndRefreshesByPullingAndPlaysVideo() throws Exception {
        // One video moment and then eleven text moments make twelve; newest first, the first page
        // of ten runs from 动态11 to 动态2.
        post(me, "视频", "\"image\":\"[]\",\"video\":\"{\\\"videoPath\\\":\\\"http://localhost/v.mp4\\\"}\"");
        for (int i = 1; i <= 11; i++) {
            post(me, "动态" + i);
        }
        MomentMainActivity feed = feed(me, "动态11");
        waitFor("the first page", () -> rows(feed, R.id.moment_main_list) == 10);

        RecyclerView list = feed.findViewById(R.id.moment_main_list);
        // Scrolling far past the end loads the next page, bringing in 动态1 and the video for 12
        // rows.
        list.scrollBy(0, 100000);
        waitFor("the next page", () -> rows(feed, R.id.moment_main_list) == 12);
        // Position 11 is the oldest, the video moment, brought on screen so its play link can be
        // clicked.
        list.scrollToPosition(11);
        click(feed, "▶ 播放视频");
        assertEquals("http://localhost/v.mp4", startNext(SimplePlayActivity.class).getIntent().getStringExtra("video_url"));

        // The new moment is posted through the server, so only a refresh can show it.
        post(me, "新动态");
        list.scrollToPosition(0);
        // The pull's spinner animates before it tells its listener, and Robolectric draws no animation.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // Reflection reads the listener the feed registered, and it is then called directly.
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(feed.findViewById(R.id.moment_main_refresh))).onRefresh();
        waitFor("the refreshed first page", () -> "新动态".equals(text(row(feed, 0), R.id.moment_item_content)));
        // After the refresh the list is back to a single page of 10, with the new moment first.
        assertEquals(10, rows(feed, R.id.moment_main_list));
    }

    @Test
    public void detailRepliesDeletesOwnCommentAndMomentAndTheCoverChanges() throws Exception {
        JsonObject moment = post(me, "看图");
        comment(friend, moment, "好看");
        MomentMainActivity feed = feed(me, "看图");

        // Picking an image for the cover must set it on the signed-in user, and a fresh login must
        // report the same value, so it was stored on the server.
        feed.findViewById(R.id.moment_main_cover).performClick();
        shadowOf(feed).receiveResult(nextScreen(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(IMAGE)));
        waitFor("the cover", () -> mine().getMomentCover() != null);
        assertEquals(mine().getMomentCover(), call("api/login", "{\"account\":\"" + me.get("account").getAsString() + "\",\"password\":\"secret1\"}", null)
                .getAsJsonObject("data").get("momentCover").getAsString());

        click(feed, "看图");
        MomentInfoActivity info = startNext(MomentInfoActivity.class);
        waitForTexts(info, "看图", "：好看");
        // Tapping Bob's comment in the detail opens an input; confirming with text posts the
        // reply.
        click(info, "：好看");
        confirm("谢谢");
        waitForTexts(info, "回复Bob：谢谢");
        // Long-pressing the reply and confirming deletes it, so the list drops back to 2 items and
        // Bob's comment stays.
        click(info, "回复Bob：谢谢", true);
        confirm(null);
        waitFor("the reply to go", () -> rows(info, R.id.moment_info_list) == 2);
        assertTrue(shownTexts(info).contains("：好看"));

        // Deleting the moment closes the detail screen, and the feed underneath drops it to 0
        // rows.
        click(info, "删除");
        confirm(null);
        waitFor("the detail to close", info::isFinishing);
        waitFor("the feed to drop the moment", () -> rows(feed, R.id.moment_main_list) == 0);
    }

    @Test
    public void aRefusedCoverShowsWhyAndClosesTheProgress() throws Exception {
        post(me, "看图");
        MomentMainActivity feed = feed(me, "看图");
        // A zero-byte file is written so the cover upload gets an empty file.
        File empty = new File(feed.getCacheDir(), "empty.png");
        Files.write(empty.toPath(), new byte[0]);

        feed.findViewById(R.id.moment_main_cover).performClick();
        // The refusal must toast 文件为空 and leave the progress dialog closed.
        expectToast("文件为空", () -> shadowOf(feed).receiveResult(nextScreen(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(empty))));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
