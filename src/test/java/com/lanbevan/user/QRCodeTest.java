package com.lanbevan.user;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanbevan.im.AppTest;
import com.lanbevan.user.ui.activity.SearchUserActivity;
import com.lanbevan.user.ui.activity.UserQRCodeActivity;
import org.junit.Test;

public class QRCodeTest extends AppTest {

    @Test
    public void ownQRCodeLinksToTheProfileAndIsSaved() throws Exception {
        JsonObject me = user("Qiu");
        click(contacts(me, 0), "添加朋友");
        click(startNext(SearchUserActivity.class), "我的二维码");
        UserQRCodeActivity screen = startNext(UserQRCodeActivity.class);
        ImageView image = screen.findViewById(R.id.qr_code_image);
        waitFor("the QR code", () -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        waitForTexts(screen, "Qiu", me.get("account").getAsString(), "安全聊天，请使用晴天");
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("wind://user_profile/" + me.get("id"), link);

        expectToast("保存成功", () -> click(screen, "保存到手机"));
        assertEquals(1, screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);
    }
}
