/*
 * Drives password recovery end to end, starting from the login screen. A fresh account first
 * stores a security answer over the API. The test then walks the account, answer and new-password
 * screens in that order, each picked up with startNext, and finally logs in with the new password.
 * At each screen wrong input is tried before the right input, so every error message is checked on
 * the way to success.
 */
package com.lanbevan.wind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanbevan.home.ui.activity.HomeActivity;
import com.lanbevan.im.AppTest;
import com.lanbevan.wind.activity.ForgetPasswordActivity;
import com.lanbevan.wind.activity.ForgetPasswordInputAnswerActivity;
import com.lanbevan.wind.activity.ForgetPasswordSetNewPasswordActivity;
import com.lanbevan.wind.activity.LoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ForgetPasswordTest extends AppTest {

    @Test
    public void securityAnswerLeadsToANewPasswordThatLogsIn() throws Exception {
        String account = newAccount();
        JsonObject session = register(account, "secret1", "Hank");
        // Stores Hangzhou as the answer to question 2 under the new account's token; the answer
        // screen only moves on once this exact string is typed.
        call("api/user/safety/question/update", "{\"flag\":2,\"questionId\":2,\"answer\":\"Hangzhou\"}", session.get("token").getAsString());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_forget_password).performClick();
        ForgetPasswordActivity accountStep = startNext(ForgetPasswordActivity.class);
        ((EditText) accountStep.findViewById(R.id.et_forget_account)).setText(account);
        accountStep.findViewById(R.id.btn_forget_account_next).performClick();

        ForgetPasswordInputAnswerActivity answerStep = startNext(ForgetPasswordInputAnswerActivity.class);
        // Handing over to the answer screen must also close the account screen.
        assertTrue(accountStep.isFinishing());
        // The question text is loaded for the account, so it is awaited rather than asserted right
        // away.
        waitFor("the question", () -> "您的出生地是？".contentEquals(((TextView) answerStep.findViewById(R.id.tv_forget_question)).getText()));
        ((EditText) answerStep.findViewById(R.id.et_forget_answer)).setText("Beijing");
        answerStep.findViewById(R.id.btn_forget_answer_next).performClick();
        // Beijing differs from the stored answer, so the server rejects it with the wrong-answer
        // toast and no next screen is opened yet.
        waitFor("the server's message", () -> "密保答案错误".equals(ShadowToast.getTextOfLatestToast()));
        answerStep.findViewById(R.id.tv_forget_answer_forgot).performClick();
        // The forgot-answer link opens a dialog with a contact message instead of another screen.
        assertEquals("联系管理员：客服邮箱 service@wind.im", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((EditText) answerStep.findViewById(R.id.et_forget_answer)).setText("Hangzhou");
        answerStep.findViewById(R.id.btn_forget_answer_next).performClick();

        ForgetPasswordSetNewPasswordActivity passwordStep = startNext(ForgetPasswordSetNewPasswordActivity.class);
        passwordStep.findViewById(R.id.btn_forget_password_finish).performClick();
        // Pressing finish with both fields empty gives the server's at-least-6-characters message.
        waitFor("the server's message", () -> "密码至少6位".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) passwordStep.findViewById(R.id.et_forget_password1)).setText("newpass1");
        ((EditText) passwordStep.findViewById(R.id.et_forget_password2)).setText("newpass2");
        passwordStep.findViewById(R.id.btn_forget_password_finish).performClick();
        // Two different eight-character passwords pass the length rule, and the mismatch toast is
        // asserted right after the click without waiting, so this check is done locally.
        assertEquals("请输入相同的密码", ShadowToast.getTextOfLatestToast());
        ((EditText) passwordStep.findViewById(R.id.et_forget_password2)).setText("newpass1");
        passwordStep.findViewById(R.id.btn_forget_password_finish).performClick();
        waitFor("the success toast", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(passwordStep.isFinishing());

        // The new password must now work: logIn returns the intent it led to, which has to target
        // HomeActivity, and no other screen may be left pending.
        assertEquals(HomeActivity.class.getName(), logIn(account, "newpass1").getComponent().getClassName());
        assertNull(nextStartedActivity());
    }
}
