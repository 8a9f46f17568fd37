/*
 * Drives a one-to-one chat with media: gallery and camera images, the image pager, collecting an
 * image as a custom emotion, sending and deleting it, an emoji, and a recorded voice message that
 * is then played. Media bytes come from a PNG read from the server stubs, and the sent images are
 * fetched back from the URLs in the recipient's pulled events and compared byte for byte. Rows are
 * read through the chat list's adapter, and a row counts as sent once its message state is 1.
 */
package com.lanbevan.message;

import static com.lanbevan.message.ChatTest.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanbevan.im.AppTest;
import com.lanbevan.message.ui.KitUserMessageActivity;
import com.lanbevan.message.vm.UserMessageItemViewModel;
import com.wind.imlib.connect.PathSource;
import com.wind.kit.ui.ImagePagerActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

public class MediaTest extends AppTest {
    /**
     * Read once when the class loads, from a relative path, so the tests must run from the
     * directory that holds the stubs folder.
     */
    private static final byte[] PNG = read("stubs/server/avatars/avatar-1.png");

    private static byte[] read(String path) {
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (java.io.IOException e) {
            // A missing stub fails class loading instead of leaving an empty array.
            throw new IllegalStateException(e);
        }
    }

    private static KitUserMessageActivity chatWithAnn(JsonObject me, JsonObject ann) {
        // Storage, camera and audio permissions are granted before the chat opens, so no panel
        // action stops at a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        return chatWith(me, ann);
    }

    private static UserMessageItemViewModel row(KitUserMessageActivity chat, int index) {
        return (UserMessageItemViewModel) rows(chat).getAdapterItem(index);
    }

    private static void waitForSent(KitUserMessageActivity chat, int count) {
        // Passes only when the list holds exactly count rows and the last one is at state 1; count
        // 2, for example, checks row 1.
        waitFor(count + " sent", () -> rows(chat).getItemCount() == count && row(chat, count - 1).getMessageExtra().getState() == 1);
    }

    private static void panel(KitUserMessageActivity chat, int icon) {
        chat.findViewById(icon).performClick();
    }

    @Test
    public void imagesFromTheGalleryAndTheCameraAreUploadedOpenedAndOneIsCollectedSentAsAnEmotionAndDeletedWithAnEmoji() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        KitUserMessageActivity chat = chatWithAnn(me, ann);
        // Arrays.copyOf pads the PNG with zeros to 4 << 20 bytes, which is 4 MiB, and the served
        // file must equal this padded array.
        byte[] large = Arrays.copyOf(PNG, 4 << 20);
        File picked = new File(chat.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), large);
        panel(chat, R.id.message_bottom_gallery);
        click(chat, "相册");
        Intent pick = nextStartedActivity();
        // The gallery is opened with ACTION_GET_CONTENT, and its result is faked with the file's
        // URI.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitForSent(chat, 1);
        assertEquals(100, row(chat, 0).progress.get());

        click(chat, "拍照");
        Intent capture = nextStartedActivity();
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Acting as the camera, the test writes the PNG where EXTRA_OUTPUT points, and the result
        // carries no data.
        Files.write(new File(PathSource.getImageFiles(), photo.getLastPathSegment()).toPath(), PNG);
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
        waitForSent(chat, 2);
        // The first two pulled events are the gallery image and the camera image, in that order;
        // each content is a JSON string whose imagePath is a URL.
        JsonArray sent = pull(ann);
        for (int i = 0; i < 2; i++) {
            String image = JsonParser.parseString(sent.get(i).getAsJsonObject().getAsJsonObject("data").get("content").getAsString())
                    .getAsJsonObject().get("imagePath").getAsString();
            try (InputStream served = new URL(image).openStream()) {
                // Index 0 must serve the padded 4 MiB bytes and index 1 the plain PNG, so both
                // were uploaded unchanged.
                assertArrayEquals(i == 0 ? large : PNG, served.readAllBytes());
            }
        }

        RecyclerView list = chat.findViewById(R.id.message_single_content);
        // The adapter position of the first visible row is kept, because that row is collected
        // below and the sent emotion must match its content.
        int pressed = list.getChildAdapterPosition(list.getChildAt(0));
        // Tapping the second image opens the pager over both images, positioned at index 1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.message_bubble).performClick();
        // The pager's list is taken as the first child of its content view.
        RecyclerView images = (RecyclerView) ((ViewGroup) startNext(ImagePagerActivity.class).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, images.getAdapter().getItemCount());
        assertEquals(1, ((LinearLayoutManager) images.getLayoutManager()).findFirstVisibleItemPosition());
        list.getChildAt(0).findViewById(R.id.message_bubble).performLongClick();
        // Collecting from the first visible row's menu must toast success and put the image into
        // the custom emotion panel.
        expectToast("收藏成功", () -> choose("收藏"));
        panel(chat, R.id.message_bottom_emotion);
        RecyclerView collected = chat.findViewById(R.id.message_custom_emotions);
        waitFor("the collected image", () -> collected.getChildCount() == 1);
        collected.getChildAt(0).performClick();
        waitForSent(chat, 3);
        assertEquals(row(chat, pressed).getMessageExtra().getContent(), row(chat, 2).getMessageExtra().getContent());
        // Long-pressing the emotion and confirming removes it from the panel and from the server's
        // emotion list, which must then be empty.
        collected.getChildAt(0).performLongClick();
        confirm(null);
        waitFor("the emotion to go", () -> collected.getChildCount() == 0);
        assertEquals("[]", answer("api/emotion/list", "{}", me).get("data").toString());

        // Clicking the emoji puts it into the input, and sending it makes the fourth row.
        click(chat, "😀");
        assertEquals("😀", ((EditText) chat.findViewById(R.id.message_et_input_text)).getText().toString());
        click(chat, "发送");
        waitForSent(chat, 4);
    }

    @Test
    public void aVoiceMessageIsRecordedSentAndPlayed() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        KitUserMessageActivity chat = chatWithAnn(me, ann);
        panel(chat, R.id.message_bottom_voice);
        View hold = viewOf(chat, "按住 说话");
        // The press starts recording, and the test then overwrites the first file in the audio
        // folder with the PNG so the upload has bytes.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Files.write(PathSource.getAudioFiles().listFiles()[0].toPath(), PNG);
        // The main looper advances two seconds, and the release is stamped 2000 ms after the
        // press, so the row reads 2''.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 0, 0, 0));
        waitForSent(chat, 1);
        assertTrue(pull(ann).toString().contains("Audio"));

        // Every source is given a 1000 ms duration and no preparation delay, so the shadow player
        // can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(chat, "2''");
        ImageView playing = chat.findViewById(R.id.message_user_item_audio_anim);
        // Playback shows as the row's animation running.
        waitFor("the voice to play", () -> ((AnimationDrawable) playing.getDrawable()).isRunning());
    }
}
