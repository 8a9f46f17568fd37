/*
 * Covers the agreement screen, reached from both login and registration, and the two outcomes of a
 * WeChat sign-in hand-over in WXEntryActivity. handOver feeds a SendAuth response carrying a code
 * straight into onResp. The tests pair each code with the openid wx- followed by that code, either
 * by registering it or by expecting it in the request.
 */
package com.lanbevan.wind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lanbevan.home.ui.activity.HomeActivity;
import com.lanbevan.home.ui.activity.KitWaiverActivity;
import com.lanbevan.im.AppTest;
import com.lanbevan.im.wxapi.WXEntryActivity;
import com.lanbevan.wind.activity.LoginActivity;
import com.lanbevan.wind.activity.RegisterAccountActivity;
import com.lanbevan.wind.activity.RegisterInviteActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wind.imlib.api.request.ApiRegisterAccountRequest;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WaiverAndWeChatTest extends AppTest {

    @Test
    public void agreementOpensFromLoginAndRegisterAndShowsTheServersText() {
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.tv_login_waiver).performClick();
        // The intent started from login is kept and launched later; the link on the register
        // screen only has to target the same KitWaiverActivity.
        Intent fromLogin = nextScreen();
        Robolectric.buildActivity(RegisterAccountActivity.class).setup().get().findViewById(R.id.tv_register_waiver).performClick();
        assertEquals(KitWaiverActivity.class.getName(), nextScreen().getComponent().getClassName());
        KitWaiverActivity waiver = Robolectric.buildActivity(KitWaiverActivity.class, fromLogin).setup().get();
        TextView text = waiver.findViewById(com.lanbevan.home.R.id.tv_waiver_html);
        // The agreement text comes from the server and is awaited by the title it opens with.
        waitFor("the agreement", () -> text.getText().toString().startsWith("用户协议和隐私政策"));
    }

    private static WXEntryActivity handOver(String code) {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        activity.onResp(resp);
        return activity;
    }

    @Test
    public void weChatCodeOfABoundAccountLogsIn() throws Exception {
        String code = newAccount();
        // Registers an account bound to this code's openid, through the register helper that takes
        // an endpoint and a raw JSON fragment.
        register("api/register/openid", "\"openid\":\"wx-" + code + "\",\"name\":\"Ivy\"");
        WXEntryActivity activity = handOver(code);
        // A bound code must go straight home and close the hand-over activity.
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatCodeOfANewUserLeadsIntoRegistration() {
        String code = newAccount();
        WXEntryActivity activity = handOver(code);
        Intent invite = nextScreen();
        assertEquals(RegisterInviteActivity.class.getName(), invite.getComponent().getClassName());
        // The invite screen gets a parcelled request builder; building it shows that the openid
        // and an uploaded Head- avatar were carried into registration.
        ApiRegisterAccountRequest request = invite.<ApiRegisterAccountRequest.ApiRegisterAccountRequestBuilder>getParcelableExtra("builder").build();
        assertEquals("wx-" + code, request.getOpenid());
        assertTrue(request.getAvatar().contains("files/Head-"));
        assertTrue(activity.isFinishing());
    }
}
