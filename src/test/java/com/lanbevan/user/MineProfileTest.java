/*
 * Tests the own-profile screen end to end: avatar, name, age, sex and signature are each changed
 * from the screen. Each change must show on the screen or in the locally stored user, and the
 * final login reply must carry all of them from the server. Name and age go through the shared
 * text-input screen, the avatar through a picker and a crop screen, and the signature through its
 * own screen, each returning its result to the profile.
 */
package com.lanbevan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanbevan.im.AppTest;
import com.lanbevan.user.ui.activity.ChangeUserSignActivity;
import com.lanbevan.user.ui.activity.MineProfileActivity;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.UserEntity;
import com.wind.kit.ui.KitInputCommActivity;
import com.yalantis.ucrop.UCropActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class MineProfileTest extends AppTest {

    /**
     * Each of these rows opens the shared input screen. The typed text is committed there and its
     * result handed back to the profile, which then updates the row.
     */
    private static void input(MineProfileActivity profile, int row, String text) {
        profile.findViewById(row).performClick();
        KitInputCommActivity input = startNext(KitInputCommActivity.class);
        ((EditText) input.findViewById(com.wind.kit.R.id.kit_input_comm_content)).setText(text);
        input.findViewById(com.wind.kit.R.id.kit_input_comm_commit).performClick();
        returnResult(profile, input);
    }

    @Test
    public void avatarNameAgeSexAndSignatureChangeOnTheServerAndShow() throws Exception {
        JsonObject session = loggedIn("secret1", "Mia");
        // Storage and camera permissions are granted up front; the avatar click is then expected
        // to start a screen at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MineProfileActivity profile = Robolectric.buildActivity(MineProfileActivity.class).setup().get();
        TextView name = profile.findViewById(R.id.mine_profile_name);
        waitFor("the profile", () -> "昵称：Mia".contentEquals(name.getText()));

        profile.findViewById(R.id.mine_profile_avatar).performClick();
        Intent pick = nextScreen();
        // Answers the picker with a local image file so the crop screen has an image to open.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("stubs/server/avatars/avatar-2.png").getAbsoluteFile())));
        UCropActivity crop = startNext(UCropActivity.class);
        returnResult(profile, crop);
        // The avatar is read from the locally stored user, which gets a server file path once the
        // upload finishes.
        waitFor("the uploaded avatar", () -> mine().getAvatar() != null);
        assertTrue(mine().getAvatar().contains("/files/avatar-"));

        input(profile, R.id.mine_profile_name, "Nora");
        waitFor("the new name", () -> "昵称：Nora".contentEquals(name.getText()));
        input(profile, R.id.mine_profile_age, "abc");
        // A non-numeric age is rejected with a toast that is already shown when the input screen
        // returns, without waiting.
        assertEquals("请输入正确的年龄", ShadowToast.getTextOfLatestToast());
        input(profile, R.id.mine_profile_age, "27");
        waitFor("the new age", () -> "年龄：27".contentEquals(((TextView) profile.findViewById(R.id.mine_profile_age)).getText()));
        profile.findViewById(R.id.mine_profile_woman).performClick();
        // Choosing "woman" stores sex 2, which the server reply is checked against below.
        waitFor("the new sex", () -> mine().getSex() == 2);

        UserEntity me = mine();
        me.signature = "旧签名";
        // The old signature is written straight to the local database on the io scheduler, and
        // blockingAwait holds the test until it is stored, so the sign screen can prefill it.
        Completable.fromAction(() -> UserDaoImpl.insertUser(me)).subscribeOn(Schedulers.io()).blockingAwait();
        profile.findViewById(R.id.mine_profile_sign).performClick();
        ChangeUserSignActivity sign = startNext(ChangeUserSignActivity.class);
        EditText text = sign.findViewById(R.id.user_change_sign);
        waitFor("the old signature", () -> "旧签名".contentEquals(text.getText()));
        text.setText("你好");
        sign.findViewById(R.id.user_change_sign_commit).performClick();
        waitFor("the new signature", () -> "个性签名：你好".contentEquals(((TextView) profile.findViewById(R.id.mine_profile_sign)).getText()));
        assertTrue(sign.isFinishing());

        // Logging in again with the password returns the server's copy of the profile, which must
        // hold every change made above.
        JsonObject onServer = call("api/login", "{\"account\":\"" + session.get("account").getAsString() + "\",\"password\":\"secret1\"}", null).getAsJsonObject("data");
        assertEquals(mine().getAvatar(), onServer.get("avatar").getAsString());
        assertEquals("Nora", onServer.get("name").getAsString());
        assertEquals(27, onServer.get("age").getAsInt());
        assertEquals(2, onServer.get("sex").getAsInt());
        assertEquals("你好", onServer.get("signature").getAsString());
    }
}
