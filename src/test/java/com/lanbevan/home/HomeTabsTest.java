/*
 * Tests the home screen's tabs and the screens they open, driving each through Robolectric against
 * the server whose base URL is the wind.server property. Each test registers a fresh account, logs
 * it in through the login screen, and then builds HomeActivity or another screen with the Intent
 * the previous step started. Server answers arrive off the main thread, so checks go through
 * waitFor, which idles the main looper until a condition holds. Screens opened by a click are
 * picked up with nextScreen or startNext, in the order the clicks started them.
 */
package com.lanbevan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanbevan.common.ui.CommSettingActivity;
import com.lanbevan.common.ui.ShareActivity;
import com.lanbevan.home.ui.activity.HomeActivity;
import com.lanbevan.home.ui.activity.KitWebViewActivity;
import com.lanbevan.home.ui.activity.SignInActivity;
import com.lanbevan.im.AppTest;
import com.lanbevan.user.ui.activity.FriendGroupSelectActivity;
import com.lanbevan.user.ui.activity.UserWalletActivity;
import com.lanbevan.wind.activity.LoginActivity;
import com.wind.imlib.connect.TokenManager;
import com.wind.kit.ui.ImagePagerActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

public class HomeTabsTest extends AppTest {

    /**
     * Registers a new account named Mona, logs it in, then builds the home screen without the
     * login screen's Intent; use home(user, friends) when a test needs a known user or friend
     * count.
     */
    private static HomeActivity home() throws Exception {
        loggedIn("secret1", "Mona");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Takes the first child of web_parent as the page's WebView, which the discover and custom web
     * tests both rely on.
     */
    private static ShadowWebView shownWeb(HomeActivity home) {
        return shadowOf((WebView) ((ViewGroup) home.findViewById(R.id.web_parent)).getChildAt(0));
    }

    /**
     * Registers with an avatar URL on the same server, so the avatar the me tab shows and hands on
     * can be compared with the one sent.
     */
    @Test
    public void meTabShowsOwnAvatarNameAndVersionOpensTheAvatarAndPicksGroupsForAMassMessage() throws Exception {
        String account = newAccount();
        String avatar = System.getProperty("wind.server") + "files/avatar-1.png";
        register("api/register", "\"account\":\"" + account + "\",\"password\":\"secret1\",\"name\":\"Lily\",\"avatar\":\"" + avatar + "\"");
        // logIn answers the Intent the login screen started, and the home screen is built from it
        // as the app would start it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn(account, "secret1")).setup().get();
        // The profile loads asynchronously, so the name is polled; contentEquals compares the
        // CharSequence without converting it first.
        waitFor("the name", () -> "Lily".contentEquals(((TextView) home.findViewById(R.id.me_name)).getText()));
        assertEquals("版本：1.0.0(1)", ((TextView) home.findViewById(R.id.me_version)).getText().toString());
        home.findViewById(R.id.me_avatar).performClick();
        Intent pager = nextScreen();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The image pager gets a list holding exactly the one avatar URL.
        assertEquals(Collections.singletonList(avatar), pager.getStringArrayListExtra("imageList"));

        home.findViewById(R.id.me_mass_send).performClick();
        // The picker's layout is walked by position: child 0 is the group list and child 1 the
        // button that confirms the choice.
        ViewGroup picker = (ViewGroup) ((ViewGroup) startNext(FriendGroupSelectActivity.class).findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) picker.getChildAt(0)).setItemChecked(0, true);
        picker.getChildAt(1).performClick();
        // Checking row 0 should come back as a result list of the single index 0.
        assertEquals(Collections.singletonList(0), shadowOf((Activity) picker.getContext()).getResultIntent().getIntegerArrayListExtra("data"));
    }

    /**
     * The server offers two sites; the second row, at index 1, is the one that opens a page.
     */
    @Test
    public void discoverTabListsTheServersSitesAndOpensOneInItsWebView() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.home_tab_discover).performClick();
        RecyclerView sites = home.findViewById(R.id.home_discover_sites);
        waitFor("the sites", () -> sites.getChildCount() == 2);
        assertEquals("天气", ((TextView) sites.getChildAt(1)).getText().toString());
        sites.getChildAt(1).performClick();
        // Opening a site hides the list, which shows the web view has taken its place before the
        // loaded URL is read.
        waitFor("the web view", () -> sites.getVisibility() == View.GONE);
        assertEquals("https://example.org/weather", shownWeb(home).getLastLoadedUrl());
        home.findViewById(R.id.home_discover_home).performClick();
        waitFor("the sites again", () -> sites.getVisibility() == View.VISIBLE);
    }

    /**
     * The custom tab stays hidden until its configuration arrives, then shows the server's title
     * and page.
     */
    @Test
    public void customWebTabLoadsItsPageReloadsAndGoesBack() throws Exception {
        HomeActivity home = home();
        TextView tab = home.findViewById(R.id.home_tab_custom_web);
        waitFor("the custom web tab", () -> tab.getVisibility() == View.VISIBLE);
        assertEquals("推荐", tab.getText().toString());
        tab.performClick();
        ShadowWebView web = shownWeb(home);
        waitFor("the page", () -> "https://example.net/".equals(web.getLastLoadedUrl()));
        assertEquals("推荐", ((TextView) home.findViewById(R.id.kit_webview_title)).getText().toString());
        home.findViewById(R.id.kit_webview_refresh).performClick();
        assertEquals(1, web.getReloadInvocations());
        // The shadow WebView has no history on its own, so it is marked as able to go back before
        // the back button is pressed; exactly one goBack call is expected.
        web.setCanGoBack(true);
        home.findViewById(R.id.kit_webview_back).performClick();
        assertEquals(1, web.getGoBackInvocations());
    }

    /**
     * Needs no login: the screen reads its page from the url extra alone.
     */
    @Test
    public void webViewScreenLoadsItsPageAndShowsItsTitle() {
        KitWebViewActivity page = Robolectric.buildActivity(KitWebViewActivity.class, new Intent().putExtra("url", "https://example.com/a")).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.web_parent)).getChildAt(0);
        assertEquals("https://example.com/a", shadowOf(web).getLastLoadedUrl());
        // Calls the chrome client directly, as a loaded page reporting its title would, to check
        // that the title reaches the screen.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "示例");
        waitFor("the title", () -> shownTexts(page).contains("示例"));
    }

    @Test
    public void meTabWalletShowsTheMoneyTheServerHolds() throws Exception {
        home().findViewById(R.id.me_wallet).performClick();
        waitForTexts(startNext(UserWalletActivity.class), "¥1000.00");
    }

    /**
     * A first commit signs today; a second one must be refused with a toast, and the count stays
     * at one day.
     */
    @Test
    public void signInSignsTodayOnceAndCountsTheDays() throws Exception {
        home().findViewById(R.id.me_sign_in).performClick();
        SignInActivity signIn = startNext(SignInActivity.class);
        waitForTexts(signIn, "今日未签到");
        View commit = signIn.findViewById(R.id.sign_in_commit);
        commit.performClick();
        waitForTexts(signIn, "今日已签到");
        expectToast("今天已经签到过了", commit::performClick);
        assertEquals("[每日签到, 今日已签到, 已签到1天, 签到]", shownTexts(signIn).toString());
    }

    /**
     * home(me, 0) waits until the app holds zero friends; the invite code comes from the
     * registration answer.
     */
    @Test
    public void shareShowsTheInviteCodeAndHandsItToTheShareSheet() throws Exception {
        JsonObject me = user("Me");
        home(me, 0).findViewById(R.id.me_share).performClick();
        ShareActivity share = startNext(ShareActivity.class);
        String code = me.get("inviteCode").getAsString();
        waitForTexts(share, code);
        share.findViewById(com.lanbevan.common.R.id.share_commit).performClick();
        Intent chooser = nextScreen();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share Intent, whose EXTRA_TEXT is the message with the code
        // appended.
        assertEquals("我在用晴天，注册时填我的邀请码：" + code, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Ann is made Me's friend, so home(me, 1) waits until that one friend is stored before the
     * settings screen opens.
     */
    @Test
    public void logoutEndsTheSessionOpensTheLoginScreenAndAnotherUserLogsIn() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        HomeActivity home = home(me, 1);
        home.findViewById(R.id.me_comm_setting).performClick();
        CommSettingActivity settings = startNext(CommSettingActivity.class);
        click(settings, "退出登录");
        // Confirms the logout dialog without typing any input.
        confirm(null);
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(home.isFinishing() && settings.isFinishing());
        // A token of "" after logout shows the session is gone.
        assertEquals("", TokenManager.getToken());

        // A second user then logs in on the same app and must see her own name, not the previous
        // user's.
        HomeActivity annHome = home(ann, 1);
        waitFor("Ann's name", () -> "Ann".contentEquals(((TextView) annHome.findViewById(R.id.me_name)).getText()));
    }
}
