/*
 * Exercises the registration screens. One test walks the account, invite, phone, SMS code and
 * profile screens in order and ends at home. The other tests check each screen's own refusals, how
 * an avatar is chosen, and the password toggle. accountStep fills and submits the first screen;
 * each later screen is picked up with startNext after the click on the screen before it. The
 * inviter's code, SMS codes and avatar files come from the AppTest helpers and the server.
 */
package com.lanbevan.wind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.lanbevan.home.ui.activity.HomeActivity;
import com.lanbevan.im.AppTest;
import com.lanbevan.wind.activity.RegisterAccountActivity;
import com.lanbevan.wind.activity.RegisterInviteActivity;
import com.lanbevan.wind.activity.RegisterPhoneActivity;
import com.lanbevan.wind.activity.RegisterPhoneCodeActivity;
import com.lanbevan.wind.activity.RegisterSelectAvatarActivity;
import com.lanbevan.wind.activity.RegisterUserInfoActivity;
import com.wind.kit.ui.widget.WindCodeInputView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class RegisterTest extends AppTest {

    /**
     * Builds a fresh account screen, fills both fields and presses next; callers then inspect the
     * toast or the next started activity.
     */
    private static RegisterAccountActivity accountStep(String account, String password) {
        RegisterAccountActivity activity = Robolectric.buildActivity(RegisterAccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_register_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_register_password)).setText(password);
        activity.findViewById(R.id.btn_register_next).performClick();
        return activity;
    }

    @Test
    public void accountThroughEveryStepIsLoggedInAtHome() throws Exception {
        // A user registered first supplies a valid invite code for the second, new account.
        String inviteCode = register(newAccount(), "secret1", "Inviter").get("inviteCode").getAsString();
        accountStep(newAccount(), "secret9");

        RegisterInviteActivity invite = startNext(RegisterInviteActivity.class);
        // The skip link must be visible on the invite screen, but the test enters the code
        // instead.
        assertEquals(View.VISIBLE, invite.findViewById(R.id.tv_register_invite_ignore).getVisibility());
        ((EditText) invite.findViewById(R.id.et_register_invite)).setText(inviteCode);
        invite.findViewById(R.id.btn_register_invite_next).performClick();

        RegisterPhoneActivity phoneStep = startNext(RegisterPhoneActivity.class);
        String phone = newPhone();
        ((EditText) phoneStep.findViewById(R.id.et_register_phone)).setText(phone);
        phoneStep.findViewById(R.id.btn_register_phone_next).performClick();

        RegisterPhoneCodeActivity codeStep = startNext(RegisterPhoneCodeActivity.class);
        ((WindCodeInputView) codeStep.findViewById(R.id.register_code_input)).setText(smsCode(phone));
        // Next stays disabled until the code input is filled, so the click waits until it is
        // enabled.
        waitFor("the enabled next button", () -> codeStep.findViewById(R.id.btn_register_code_next).isEnabled());
        codeStep.findViewById(R.id.btn_register_code_next).performClick();

        RegisterUserInfoActivity info = startNext(RegisterUserInfoActivity.class);
        // The profile screen counts as ready once a default avatar has been drawn.
        waitFor("a default avatar", () -> ((ImageView) info.findViewById(R.id.iv_register_avatar)).getDrawable() != null);
        info.findViewById(R.id.tv_register_nickname).performClick();
        // The nickname editor is a MaterialDialog; its input field and positive button are reached
        // through the library's Kotlin extension functions.
        MaterialDialog nameDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogInputExtKt.getInputField(nameDialog).setText("Frank");
        DialogActionExtKt.getActionButton(nameDialog, WhichButton.POSITIVE).performClick();
        info.findViewById(R.id.tv_register_sex).performClick();
        // Choosing item 1 of the sex list must show 女 on the screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor("the chosen name and sex", () -> "Frank".contentEquals(((TextView) info.findViewById(R.id.tv_register_nickname)).getText())
                && "女".contentEquals(((TextView) info.findViewById(R.id.tv_register_sex)).getText()));
        info.findViewById(R.id.btn_register_finish).performClick();

        HomeActivity home = startNext(HomeActivity.class);
        // Home's Me tab must show the nickname from the dialog, which proves the new user was
        // logged in.
        waitFor("the Me tab's name", () -> "Frank".contentEquals(((TextView) home.findViewById(com.lanbevan.home.R.id.me_name)).getText()));
    }

    @Test
    public void accountStepRefusesShortPasswordsAndTakenAccounts() throws Exception {
        // A five-character password is refused locally: the toast is asserted right after the
        // click, with no wait.
        accountStep(newAccount(), "12345");
        assertEquals("密码太短了", ShadowToast.getTextOfLatestToast());
        String taken = newAccount();
        register(taken, "secret1", "Gina");
        // An account that is already registered passes the local checks, and the server refuses
        // it; its message is awaited and no next screen may start.
        accountStep(taken, "secret1");
        waitFor("the server's message", () -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStartedActivity());
    }

    @Test
    public void malformedPhoneNumberShowsTheErrorText() {
        RegisterPhoneActivity activity = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_register_phone)).setText("12345678901");
        activity.findViewById(R.id.btn_register_phone_next).performClick();
        TextView error = activity.findViewById(R.id.tv_register_phone_error);
        waitFor("the error text", () -> "请输入正确的手机号".contentEquals(error.getText()));
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNull(nextStartedActivity());
    }

    @Test
    public void avatarComesFromTheDefaultsOrAnOwnImage() throws Exception {
        RegisterSelectAvatarActivity activity = Robolectric.buildActivity(RegisterSelectAvatarActivity.class).setup().get();
        RecyclerView defaults = activity.findViewById(R.id.rv_select_avatar);
        // Four defaults are shown. Clicking the third (index 2) and confirming returns a url
        // ending in avatar-3.png, so the file numbers count from 1.
        waitFor("the default avatars", () -> defaults.getChildCount() == 4);
        defaults.getChildAt(2).performClick();
        activity.findViewById(R.id.btn_select_avatar_ensure).performClick();
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("url").endsWith("files/avatar-3.png"));

        RegisterSelectAvatarActivity own = Robolectric.buildActivity(RegisterSelectAvatarActivity.class).setup().get();
        own.findViewById(R.id.btn_select_avatar_album).performClick();
        // Choosing an own image starts a GET_CONTENT pick. The test answers it with a temporary
        // copy of a server avatar file, as if the user had picked that file.
        Intent pick = shadowOf(own).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = File.createTempFile("own", ".png");
        Files.copy(Paths.get("stubs/server/avatars/avatar-2.png"), image.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(own).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Confirm is pressed inside the condition so each check reads a fresh result; the url
        // names an uploaded Head- file only after the upload has finished.
        waitFor("the uploaded image as the choice", () -> {
            own.findViewById(R.id.btn_select_avatar_ensure).performClick();
            String url = shadowOf(own).getResultIntent().getStringExtra("url");
            return url != null && url.contains("files/Head-");
        });
    }

    @Test
    public void passwordSwitchShowsAndHidesThePassword() {
        RegisterAccountActivity activity = Robolectric.buildActivity(RegisterAccountActivity.class).setup().get();
        EditText password = activity.findViewById(R.id.et_register_password);
        // Here the hidden start state is not awaited; the first click must show the password.
        activity.findViewById(R.id.iv_register_password_switch).performClick();
        waitFor("the shown password", () -> !(password.getTransformationMethod() instanceof PasswordTransformationMethod));
        activity.findViewById(R.id.iv_register_password_switch).performClick();
        waitFor("the hidden password", () -> password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
