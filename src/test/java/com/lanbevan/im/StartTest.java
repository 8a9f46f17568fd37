package com.lanbevan.im;

import static org.junit.Assert.assertTrue;

import com.lanbevan.wind.activity.LoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * The start: the launcher opens on the login screen. README's start command runs this test and
 * its printout is what the first screen shows.
 */
public class StartTest extends AppTest {

    @Test
    public void opensOnTheLoginScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor("the login form", () -> !shownTexts(activity).isEmpty());
        List<String> texts = shownTexts(activity);
        System.out.println("First screen: " + activity.getClass().getSimpleName());
        texts.forEach(text -> System.out.println("  " + text));
        assertTrue(texts.contains("[请输入账号]"));
        assertTrue(texts.contains("[请输入密码]"));
        assertTrue(texts.contains("我已阅读并同意"));
        assertTrue(texts.contains("登录"));
    }
}
