/*
 * Covers the account-and-password form of LoginActivity. The tests check a successful login that
 * reaches home with the user's name, a rejected password, the unticked agreement box, the form
 * being prefilled from the previous login, and the show-password toggle. Each test builds its own
 * LoginActivity, mostly through fillIn, and registers its own fresh account.
 */
package com.lanbevan.wind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbevan.home.ui.activity.HomeActivity;
import com.lanbevan.im.AppTest;
import com.lanbevan.wind.activity.LoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginByAccountTest extends AppTest {

    /**
     * Builds and sets up a new LoginActivity and types both fields without submitting, leaving the
     * click to the caller.
     */
    private LoginActivity fillIn(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        return activity;
    }

    @Test
    public void registeredAccountReachesHomeShowingItsName() throws Exception {
        String account = newAccount();
        register(account, "secret1", "Alice");
        Intent home = logIn(account, "secret1");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The intent from logIn is launched as a real HomeActivity so that the Me tab's name,
        // loaded for this account, can be checked.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        waitFor("the Me tab's name", () -> "Alice".contentEquals(((TextView) activity.findViewById(com.lanbevan.home.R.id.me_name)).getText()));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        String account = newAccount();
        register(account, "secret1", "Bob");
        LoginActivity activity = fillIn(account, "wrong1");
        activity.findViewById(R.id.btn_login).performClick();
        // Waits for any toast first and then compares its exact text, so a different message fails
        // on the comparison instead of timing out.
        waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A rejected login must leave the form open and start no next screen.
        assertFalse(activity.isFinishing());
        assertNull(nextStartedActivity());
    }

    @Test
    public void untickedAgreementToastsAndSendsNothing() {
        LoginActivity activity = fillIn(newAccount(), "secret1");
        ((CheckBox) activity.findViewById(R.id.cb_login_agree)).setChecked(false);
        // With the box unticked the click is refused at once: the toast is asserted without
        // waiting, and no dialog may have appeared.
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请先勾选同意《用户协议和隐私政策》", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void nextStartIsPrefilledWithTheLastAccountAndPassword() throws Exception {
        String account = newAccount();
        register(account, "secret2", "Carol");
        // A successful login stores the credentials, and a new LoginActivity fills them in later;
        // the password is checked only after the account has shown up.
        logIn(account, "secret2");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor("the prefilled form", () -> account.contentEquals(((EditText) again.findViewById(R.id.et_login_account)).getText()));
        assertEquals("secret2", ((EditText) again.findViewById(R.id.et_login_password)).getText().toString());
    }

    @Test
    public void passwordSwitchShowsAndHidesThePassword() {
        LoginActivity activity = fillIn("someone", "secret3");
        EditText password = activity.findViewById(R.id.et_login_password);
        // The hidden state is awaited first so the toggling starts from a known state; each click
        // then flips the transformation method.
        waitFor("the hidden password", () -> password.getTransformationMethod() instanceof PasswordTransformationMethod);
        activity.findViewById(R.id.iv_login_password_switch).performClick();
        waitFor("the shown password", () -> !(password.getTransformationMethod() instanceof PasswordTransformationMethod));
        activity.findViewById(R.id.iv_login_password_switch).performClick();
        waitFor("the hidden password", () -> password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
