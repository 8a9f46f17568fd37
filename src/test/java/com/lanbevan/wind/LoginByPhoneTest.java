/*
 * Checks logging in on LoginActivity's phone tab with a phone number and its SMS code. phoneTab
 * switches to the tab, requests a code and waits for the countdown to start before the test reads
 * the code sent to that phone through smsCode. The phone number comes from the JSON that register
 * returns.
 */
package com.lanbevan.wind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.lanbevan.home.ui.activity.HomeActivity;
import com.lanbevan.im.AppTest;
import com.lanbevan.wind.activity.LoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginByPhoneTest extends AppTest {

    private LoginActivity phoneTab(String phone) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.wind_login_tab_phone).performClick();
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(phone);
        Button getCode = activity.findViewById(R.id.btn_login_phone_code);
        getCode.performClick();
        // Once the countdown runs, the button text is digits followed by s, such as 60s.
        waitFor("the countdown", () -> getCode.getText().toString().matches("\\d+s"));
        return activity;
    }

    @Test
    public void phoneAndItsCodeLogIn() throws Exception {
        String phone = register(newAccount(), "secret1", "Dave").get("phone").getAsString();
        LoginActivity activity = phoneTab(phone);
        ((EditText) activity.findViewById(R.id.et_login_phone_code)).setText(smsCode(phone));
        activity.findViewById(R.id.btn_login_phone).performClick();
        // A correct code must open HomeActivity and close the login screen.
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() throws Exception {
        String phone = register(newAccount(), "secret1", "Erin").get("phone").getAsString();
        LoginActivity activity = phoneTab(phone);
        String code = smsCode(phone);
        ((EditText) activity.findViewById(R.id.et_login_phone_code)).setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.btn_login_phone).performClick();
        waitFor("the error toast", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
