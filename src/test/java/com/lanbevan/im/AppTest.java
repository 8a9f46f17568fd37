package com.lanbevan.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanbevan.home.ui.activity.HomeActivity;
import com.lanbevan.message.ui.KitGroupMessageActivity;
import com.lanbevan.message.ui.KitUserMessageActivity;
import com.lanbevan.wind.R;
import com.lanbevan.wind.activity.LoginActivity;
import com.wind.imlib.WindClient;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.UserEntity;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for tests that drive the app's screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final AtomicInteger ACCOUNTS = new AtomicInteger();
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();

    static {
        Logger.getLogger("WindServer").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                Matcher sms = Pattern.compile("SMS code for (\\d+): (\\d+)").matcher(record.getMessage());
                if (sms.matches()) {
                    SMS_CODES.put(sms.group(1), sms.group(2));
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    /**
     * Ends what the test left running (the pull of the user's messages, calls in flight) and lets their answers land
     * while this test's app is up, so that none of them runs into the next test's start.
     */
    @After
    public void settle() {
        Dispatcher calls = calls();
        WindClient.init(WindClient.getApp(), System.getProperty("wind.server"));
        waitFor("the calls in flight", () -> calls.runningCallsCount() == 0);
    }

    private static Dispatcher calls() {
        return ((OkHttpClient) WindClient.getInstance().getHttpConnection().getAsyncRetrofit().callFactory()).dispatcher();
    }

    /**
     * Runs the main looper until the condition holds, while the app's background work goes on.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String newAccount() {
        return "u" + (System.currentTimeMillis() % 100000) + ACCOUNTS.incrementAndGet();
    }

    public static String newPhone() {
        return "138" + String.format("%08d", (System.currentTimeMillis() * 10 + ACCOUNTS.incrementAndGet()) % 100000000);
    }

    /**
     * Calls the stand-in server as the app would, and answers its envelope.
     */
    public static JsonObject call(String path, String json, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("wind.server") + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * The SMS code the server sent to the phone, read from its log.
     */
    public static String smsCode(String phone) {
        waitFor("the SMS code", () -> SMS_CODES.containsKey(phone));
        return SMS_CODES.remove(phone);
    }

    /**
     * Registers an account through the server's own endpoints, with the phone check its settings ask for;
     * answers the session (its token and the account's invite code).
     */
    public static JsonObject register(String path, String fields) throws IOException {
        String phone = newPhone();
        call("api/sms/register?phone=" + phone, "", null);
        call("api/sms/check", "{\"phone\":\"" + phone + "\",\"phoneCode\":\"" + smsCode(phone) + "\"}", null);
        JsonObject answer = call(path, "{\"phone\":\"" + phone + "\"," + fields + "}", null);
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        JsonObject session = answer.getAsJsonObject("data");
        session.addProperty("phone", phone);
        return session;
    }

    public static JsonObject register(String account, String password, String name) throws IOException {
        return register("api/register", "\"account\":\"" + account + "\",\"password\":\"" + password + "\",\"name\":\"" + name + "\"");
    }

    /**
     * Logs in on the login screen and answers the screen it opens.
     */
    public static Intent logIn(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        Intent next = nextScreen();
        assertTrue(activity.isFinishing());
        return next;
    }

    /**
     * Registers an account and logs it in on the login screen; answers the session the registration opened.
     */
    public static JsonObject loggedIn(String password, String name) throws IOException {
        JsonObject session = register(newAccount(), password, name);
        logIn(session.get("account").getAsString(), password);
        return session;
    }

    /**
     * The logged-in user's own row in the app's database.
     */
    public static UserEntity mine() {
        return UserDaoImpl.getMineRx().subscribeOn(Schedulers.io()).blockingFirst();
    }

    /**
     * Hands the result of a screen that was started for a result back to the screen that started it.
     */
    public static void returnResult(Activity caller, Activity started) {
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /**
     * Waits for the screen the last step opened.
     */
    public static Intent nextScreen() {
        Intent[] intent = new Intent[1];
        waitFor("the next screen", () -> (intent[0] = nextStartedActivity()) != null);
        return intent[0];
    }

    /**
     * Waits for the screen the last step opened, checks which it is, and starts it.
     */
    public static <T extends Activity> T startNext(Class<T> screen) {
        Intent intent = nextScreen();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Hands the link to the screen the app's manifest names for it, as a phone's scanner does.
     */
    public static void openLink(String link) throws ClassNotFoundException {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        Robolectric.buildActivity(Class.forName(screen.activityInfo.name).asSubclass(Activity.class), view).setup();
    }

    /**
     * The link the QR code shows once it is another than the old one.
     */
    public static String qrLink(ImageView image, String old) {
        String[] link = new String[1];
        waitFor("the QR code", () -> {
            if (!(image.getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable) image.getDrawable()).getBitmap() == null) {
                return false;
            }
            Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            try {
                link[0] = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
            } catch (ReaderException e) {
                throw new IllegalStateException(e);
            }
            return !link[0].equals(old);
        });
        return link[0];
    }

    public static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The texts of the activity's shown views, in layout order.
     */
    public static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0 || text.getHint() != null) {
                texts.add(text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Registers a user with the password "secret1"; answers the session (token, id, account).
     */
    public static JsonObject user(String name) throws IOException {
        return register(newAccount(), "secret1", name);
    }

    /**
     * Makes two users friends through the server: a asks, b accepts.
     */
    public static void befriend(JsonObject a, JsonObject b) throws IOException {
        call("api/friend/add", "{\"remoteId\":" + b.get("id") + "}", a.get("token").getAsString());
        call("api/friend/accept", "{\"uid\":" + a.get("id") + "}", b.get("token").getAsString());
    }

    /**
     * Registers a user who becomes the given user's friend.
     */
    public static JsonObject friendOf(JsonObject user, String name) throws IOException {
        JsonObject friend = user(name);
        befriend(friend, user);
        return friend;
    }

    /**
     * The user's friends as the server holds them.
     */
    public static JsonArray friendsOf(JsonObject user) throws IOException {
        return call("api/friend/list", "{\"friendVersionList\":[{\"uid\":0,\"version\":0}]}", user.get("token").getAsString()).getAsJsonArray("data");
    }

    /**
     * Logs the user in and starts the home screen, once the app holds that many friends.
     */
    public static HomeActivity home(JsonObject user, int friends) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn(user.get("account").getAsString(), "secret1")).setup().get();
        waitFor("the friends", () -> UserDaoImpl.getFriends().size() == friends);
        return home;
    }

    /**
     * Logs the user in and opens the contacts tab, once it lists that many friends.
     */
    public static HomeActivity contacts(JsonObject user, int friends) {
        HomeActivity home = home(user, friends);
        home.findViewById(com.lanbevan.home.R.id.home_tab_contacts).performClick();
        RecyclerView list = home.findViewById(com.lanbevan.user.R.id.friends_list);
        waitFor("the contacts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == friends + 1);
        // a load's late answer would replace what the tab hears after it
        waitFor("the friends' loads", () -> calls().runningCalls().stream().noneMatch(c -> c.request().url().encodedPath().matches(".*/friend/(group/)?list")));
        return home;
    }

    /**
     * Opens a screen by its path, for a user, as the app's own links do.
     */
    public static <T extends Activity> T open(String path, long uid, Class<T> screen) {
        ARouter.getInstance().build(path).withLong("uid", uid).navigation();
        return startNext(screen);
    }

    /**
     * Clicks (or long-clicks) the shown view with the text, or the row that holds it.
     */
    public static void click(Activity activity, String text, boolean longClick) {
        View view = viewOf(activity, text);
        while (!(longClick ? view.isLongClickable() : view.isClickable())) {
            view = (View) view.getParent();
        }
        if (longClick) {
            view.performLongClick();
        } else {
            view.performClick();
        }
    }

    /**
     * The shown view with the text, once it shows.
     */
    public static View viewOf(Activity activity, String text) {
        waitFor(text, () -> shownTexts(activity).contains(text));
        return find(activity.getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    public static void click(Activity activity, String text) {
        click(activity, text, false);
    }

    private static View find(View view, Predicate<View> test) {
        if (view.getVisibility() == View.VISIBLE && test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Answers the shown dialog: types the text into its input, if one is given, and confirms.
     */
    public static void confirm(String input) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (input != null) {
            ((EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText(input);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Runs the step and waits for the toast it should show.
     */
    public static void expectToast(String text, Runnable step) {
        ShadowToast.reset();
        step.run();
        waitFor("the toast " + text, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Picks the item of the shown list dialog.
     */
    public static void choose(String item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail("no " + item + " to choose");
    }

    public static void waitForTexts(Activity activity, String... texts) {
        waitFor(Arrays.toString(texts), () -> shownTexts(activity).containsAll(Arrays.asList(texts)));
    }

    public static JsonObject answer(String path, String json, JsonObject user) throws IOException {
        JsonObject answer = call(path, json, user.get("token").getAsString());
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer;
    }

    /**
     * Opens the chat with a friend (or at one of its messages, by its row id), as the app's own links do.
     */
    public static KitUserMessageActivity chat(JsonObject friend, int messageDbId) {
        ARouter.getInstance().build("/message/user/").withLong("roomId", friend.get("id").getAsLong()).withInt("messageDbId", messageDbId).navigation();
        return startNext(KitUserMessageActivity.class);
    }

    /**
     * A user sends a message of the type, with the body's JSON, to another through the server; answers its id.
     */
    public static String send(JsonObject from, JsonObject to, String type, String body) throws IOException {
        return send(from, to.get("id").getAsLong(), false, type, body);
    }

    /**
     * A user sends a message to a user or to a group (isGroup) through the server; answers its id.
     */
    public static String send(JsonObject from, long toId, boolean isGroup, String type, String body) throws IOException {
        JsonObject message = new JsonObject();
        message.addProperty("messageId", "T-" + UUID.randomUUID());
        message.addProperty("toId", toId);
        message.addProperty("isGroup", isGroup);
        message.addProperty("type", type);
        message.addProperty("content", body);
        message.addProperty("time", System.currentTimeMillis());
        answer("api/message/send", message.toString(), from);
        return message.get("messageId").getAsString();
    }

    public static String sendText(JsonObject from, JsonObject to, String text) throws IOException {
        return send(from, to, "Text", "{\"content\":\"" + text + "\"}");
    }

    /**
     * Creates a group of the owner's through the server, with the owner's friends as members; answers its id.
     */
    public static long group(JsonObject owner, String name, JsonObject... members) throws IOException {
        long gid = answer("api/group/create", "{\"name\":\"" + name + "\"}", owner).getAsJsonObject("data").get("gid").getAsLong();
        StringBuilder ids = new StringBuilder();
        for (JsonObject member : members) {
            ids.append(ids.length() == 0 ? "" : ",").append(member.get("id"));
        }
        answer("api/group/invite", "{\"groupId\":" + gid + ",\"remoteIds\":[" + ids + "]}", owner);
        return gid;
    }

    /**
     * Opens a group's chat (or at one of its messages, by its row id), as the app's own links do.
     */
    public static KitGroupMessageActivity groupChat(long gid, int messageDbId) {
        ARouter.getInstance().build("/message/group/").withLong("roomId", gid).withInt("messageDbId", messageDbId).navigation();
        return startNext(KitGroupMessageActivity.class);
    }

    /**
     * Logs the user in and opens the chats tab.
     */
    public static HomeActivity chats(JsonObject user) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn(user.get("account").getAsString(), "secret1")).setup().get();
        home.findViewById(com.lanbevan.home.R.id.home_tab_chats).performClick();
        return home;
    }

    /**
     * The events the server has queued for a user (it waits for one where there is none).
     */
    public static JsonArray pull(JsonObject user) throws IOException {
        return answer("api/message/pull?seq=0", "", user).getAsJsonArray("data");
    }

    /**
     * Waits until the user's queue on the server holds the texts, and answers the queue.
     */
    public static String pulled(JsonObject user, String... texts) {
        String[] queue = new String[1];
        waitFor("the server's queue to hold " + String.join(", ", texts), () -> {
            try {
                queue[0] = pull(user).toString();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return Arrays.stream(texts).allMatch(queue[0]::contains);
        });
        return queue[0];
    }

    /**
     * Logs the user in and opens the chat with a friend.
     */
    public static KitUserMessageActivity chatWith(JsonObject user, JsonObject friend) {
        logIn(user.get("account").getAsString(), "secret1");
        return chat(friend, 0);
    }

    /**
     * Opens the chat's extras panel and taps the action.
     */
    public static void extra(Activity chat, String action) {
        chat.findViewById(com.lanbevan.message.R.id.message_bottom_extra).performClick();
        click(chat, action);
    }
}
