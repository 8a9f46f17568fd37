/*
 * Tests of the safety screens: changing the login password, setting and replacing the security
 * question, setting the pay password, and sending a report. Each test logs in a fresh user and
 * builds the screen it starts from directly. It then follows the screens it opens in turn,
 * checking the toasts, which screens close, and what the server stores.
 */
package com.lanbevan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanbevan.home.ui.activity.HomeActivity;
import com.lanbevan.im.AppTest;
import com.lanbevan.user.ui.activity.PayPasswordSetActivity;
import com.lanbevan.user.ui.activity.PayPasswordSetAgainActivity;
import com.lanbevan.user.ui.activity.ReportActivity;
import com.lanbevan.user.ui.activity.UserSafetyActivity;
import com.lanbevan.user.ui.activity.UserSafetyChangePasswordActivity;
import com.lanbevan.user.ui.activity.UserSafetyFindPayPasswordActivity;
import com.lanbevan.user.ui.activity.UserSafetyOldActivity;
import com.lanbevan.user.ui.activity.UserSafetyQuestionActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SafetyTest extends AppTest {

    /**
     * Builds a new safety screen on each call, so every test starts from a fresh one instead of
     * one reached by navigation.
     */
    private static UserSafetyActivity safety() {
        return Robolectric.buildActivity(UserSafetyActivity.class).setup().get();
    }

    private static void type(android.app.Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void changedLoginPasswordLogsIn() throws Exception {
        JsonObject session = loggedIn("secret1", "Olga");
        safety().findViewById(R.id.user_safety_password).performClick();
        UserSafetyChangePasswordActivity change = startNext(UserSafetyChangePasswordActivity.class);
        type(change, R.id.user_safety_password1, "newpass1");
        type(change, R.id.user_safety_password2, "newpass2");
        change.findViewById(R.id.user_safety_password_commit).performClick();
        // The mismatch toast is already shown right after the click, with no wait, while the
        // success toast below is awaited; the mismatch is caught before anything reaches the
        // server.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.user_safety_password1, "short");
        type(change, R.id.user_safety_password2, "short");
        change.findViewById(R.id.user_safety_password_commit).performClick();
        // "short" has five characters, which is rejected as too short, while the eight-character
        // "newpass1" is accepted.
        assertEquals("输入的密码太短", ShadowToast.getTextOfLatestToast());
        type(change, R.id.user_safety_password1, "newpass1");
        type(change, R.id.user_safety_password2, "newpass1");
        change.findViewById(R.id.user_safety_password_commit).performClick();
        waitFor("the success toast", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(change.isFinishing());
        // Logging in with the new password must lead to the home screen, read from the intent that
        // logIn returns.
        assertEquals(HomeActivity.class.getName(), logIn(session.get("account").getAsString(), "newpass1").getComponent().getClassName());
    }

    /**
     * Picks a question, types its answer and commits. Setting succeeds only with the "设置成功" toast
     * and with the question screen closed.
     */
    private static void setQuestion(UserSafetyQuestionActivity screen, int question, String answer) {
        screen.findViewById(question).performClick();
        type(screen, R.id.user_safety_question_answer, answer);
        screen.findViewById(R.id.user_safety_question_commit).performClick();
        waitFor("the success toast", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void securityQuestionIsSetThenReplacedAfterItsAnswer() throws Exception {
        JsonObject session = loggedIn("secret1", "Pam");
        UserSafetyActivity safety = safety();
        safety.findViewById(R.id.user_safety_question).performClick();
        // The second question is "您的出生地是？", which the old-question screen shows below.
        setQuestion(startNext(UserSafetyQuestionActivity.class), R.id.user_safety_question2, "Hangzhou");

        safety.findViewById(R.id.user_safety_question).performClick();
        UserSafetyOldActivity old = startNext(UserSafetyOldActivity.class);
        // Once a question is set, the safety row opens the old-question screen instead of the
        // setting screen.
        assertEquals("您的出生地是？", ((TextView) old.findViewById(R.id.user_safety_old_question)).getText().toString());
        type(old, R.id.user_safety_old_answer, "Beijing");
        old.findViewById(R.id.user_safety_old_commit).performClick();
        // A wrong answer is refused by the server, so the test waits for the server's message.
        waitFor("the server's message", () -> "密保答案错误".equals(ShadowToast.getTextOfLatestToast()));
        type(old, R.id.user_safety_old_answer, "Hangzhou");
        old.findViewById(R.id.user_safety_old_commit).performClick();
        UserSafetyQuestionActivity replace = startNext(UserSafetyQuestionActivity.class);
        assertTrue(old.isFinishing());
        // After the right answer, the setting screen opens again and shows the current question.
        assertEquals("原问题：您的出生地是？", ((TextView) replace.findViewById(R.id.user_safety_question_current)).getText().toString());
        setQuestion(replace, R.id.user_safety_question3, "Wang");

        JsonObject questions = call("api/password/forget/account", "{\"account\":\"" + session.get("account").getAsString() + "\"}", null);
        // The forgot-password lookup by account lists the user's questions; the first must now be
        // id 3, the one picked through user_safety_question3.
        assertEquals(3, questions.getAsJsonObject("data").getAsJsonArray("responses").get(0).getAsJsonObject().get("questionId").getAsInt());
    }

    @Test
    public void payPasswordIsSetAfterTheLoginPasswordAndTwoEqualEntries() throws Exception {
        JsonObject session = loggedIn("secret1", "Quinn");
        safety().findViewById(R.id.user_safety_pay_password).performClick();
        UserSafetyFindPayPasswordActivity find = startNext(UserSafetyFindPayPasswordActivity.class);
        type(find, R.id.user_safety_login_password, "wrong1");
        find.findViewById(R.id.user_safety_login_password_commit).performClick();
        // The login password is checked by the server, so the wrong one is reported by its
        // message, not by a local check.
        waitFor("the server's message", () -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(find, R.id.user_safety_login_password, "secret1");
        find.findViewById(R.id.user_safety_login_password_commit).performClick();

        // Builds the pay password screen from the intent the right login password started.
        ActivityController<PayPasswordSetActivity> set = Robolectric.buildActivity(PayPasswordSetActivity.class, nextScreen()).setup();
        // Six typed digits are enough to move on to the confirmation screen, without a commit
        // button.
        type(set.get(), R.id.kit_user_pay_set_password_input, "123456");
        PayPasswordSetAgainActivity again = startNext(PayPasswordSetAgainActivity.class);
        // The first entry screen is recreated while the confirmation is open, and the
        // confirmation's result below is handed to this rebuilt instance.
        set.recreate();
        type(again, R.id.kit_user_pay_set_password_input, "654321");
        assertEquals("请确认两次输入的支付密码是否一致", ShadowToast.getTextOfLatestToast());
        // A mismatched confirmation shows a toast and empties the field for another try.
        assertEquals("", ((EditText) again.findViewById(R.id.kit_user_pay_set_password_input)).getText().toString());
        type(again, R.id.kit_user_pay_set_password_input, "123456");
        returnResult(set.get(), again);
        waitFor("the success toast", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Hands the set screen's result back to the login-password screen, which then closes.
        returnResult(find, set.get());
        assertTrue(find.isFinishing());
        // The server must report that a pay password now exists; this call passes the session
        // token.
        assertTrue(call("api/pay/password/exists", "", session.get("token").getAsString()).get("data").getAsBoolean());
    }

    @Test
    public void reportIsSentAndBlankTextSendsNothing() throws Exception {
        loggedIn("secret1", "Rita");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // Whitespace-only text sends nothing; no toast appears for it, as the count of one toast
        // at the end confirms.
        type(report, R.id.user_report_content, "  ");
        report.findViewById(R.id.user_report_commit).performClick();
        type(report, R.id.user_report_content, "#c#app");
        report.findViewById(R.id.user_report_commit).performClick();
        // This code is not sent as a report. It fills the field with text that starts with the
        // package name, must not contain "AppSecret", and leaves the screen open.
        waitFor("the app's settings", () -> ((TextView) report.findViewById(R.id.user_report_content)).getText().toString().startsWith("\nPackageName: com.lanbevan.im\n"));
        assertFalse(((TextView) report.findViewById(R.id.user_report_content)).getText().toString().contains("AppSecret"));
        assertFalse(report.isFinishing());
        type(report, R.id.user_report_content, "有人发广告");
        report.findViewById(R.id.user_report_commit).performClick();
        waitFor("the success toast", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the real report produced a toast, so neither earlier commit showed one.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(report.isFinishing());
    }
}
