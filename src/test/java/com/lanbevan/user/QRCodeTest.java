package com.lanbevan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.lanbevan.im.AppTest;
import com.lanbevan.user.ui.activity.SearchUserActivity;
import com.lanbevan.user.ui.activity.UserProfileActivity;
import com.lanbevan.user.ui.activity.UserQRCodeActivity;
import org.junit.Test;

public class QRCodeTest extends AppTest {

    @Test
    public void ownQRCodeIsSavedAndItsLinkOpensTheProfileForAnother() throws Exception {
        JsonObject me = user("Qiu");
        click(contacts(me, 0), "添加朋友");
        click(startNext(SearchUserActivity.class), "我的二维码");
        UserQRCodeActivity screen = startNext(UserQRCodeActivity.class);
        ImageView image = screen.findViewById(R.id.qr_code_image);
        // Decodes the link held in the shown QR image.
        String link = qrLink(image, null);
        assertEquals("wind://user_profile/" + me.get("id"), link);
        waitForTexts(screen, "Qiu", me.get("account").getAsString(), "安全聊天，请使用晴天");

        expectToast("保存成功", () -> click(screen, "保存到手机"));
        // Exactly one picture file is written by the save.
        assertEquals(1, screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);

        // Switches to a second user so that the profile is opened by someone who is not yet a
        // friend.
        logIn(user("Ren").get("account").getAsString(), "secret1");
        openLink(link);
        waitForTexts(startNext(UserProfileActivity.class), "Qiu", "添加到通讯录");

        openLink("wind://user_profile/99999999");
        UserProfileActivity unknown = startNext(UserProfileActivity.class);
        unknown.findViewById(R.id.profile_avatar).performClick();
        unknown.findViewById(R.id.profile_name).performLongClick();
        unknown.findViewById(R.id.profile_account).performLongClick();
        // Tapping the avatar and long-pressing the name and account of an unknown user must start
        // no screen.
        assertNull(nextStartedActivity());
    }
}
