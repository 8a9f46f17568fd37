/*
 * Tests paying with the pay password: a red pack to a friend, a transfer to a friend, and equal
 * and random group red packs. The helpers set the pay password through the API, read the pay
 * dialog and type into it, and ask the server for a balance. They also find a group red pack's id
 * among the member's pulled events, open a pack through the API, and route to a pack's detail
 * screen. Amounts are checked on screen in yuan and through the API in cents, so ¥1000.00 is
 * 100000.
 */
package com.lanbevan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanbevan.im.AppTest;
import com.lanbevan.message.ui.GroupRedPackDetailActivity;
import com.lanbevan.message.ui.KitGroupMessageActivity;
import com.lanbevan.message.ui.KitUserMessageActivity;
import com.lanbevan.message.ui.TransferInfoActivity;
import com.lanbevan.message.ui.UserRedPackDetailActivity;
import com.lanbevan.user.ui.activity.GroupRedPackActivity;
import com.lanbevan.user.ui.activity.UserRedPackActivity;
import com.lanbevan.user.ui.activity.UserSafetyFindPayPasswordActivity;
import com.lanbevan.user.ui.activity.UserTransferActivity;
import com.lanbevan.user.ui.activity.UserWalletActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

public class WalletTest extends AppTest {

    /**
     * Sets the pay password 123456; the request also carries the login password "secret1".
     */
    private static void setPayPassword(JsonObject user) throws IOException {
        answer("api/pay/password/set", "{\"payPassword\":\"123456\",\"type\":1,\"data\":\"secret1\"}", user);
    }

    /**
     * Takes a view, not a screen, so it can type into one page of the group red pack screen as
     * well as a whole window.
     */
    private static void type(View page, int field, String text) {
        ((EditText) page.findViewById(field)).setText(text);
    }

    /**
     * Waits for the dialog that asks the pay password of a payment; answers what it says of the payment.
     */
    private static String payDialog() {
        waitFor("the pay password dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.kit_user_pay_set_password_input) != null);
        return message();
    }

    private static String message() {
        // Gives "" when no dialog has been shown or the dialog has no message view, so callers can
        // compare without null checks.
        TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /**
     * Typing the sixth digit submits the password; the dialog must already be closed before any
     * result toast.
     */
    private static void pay(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.kit_user_pay_set_password_input)).setText(password);
        assertFalse(dialog.isShowing());
    }

    /**
     * The money in the user's wallet, as the server answers a payment asked for (and left unpaid).
     */
    private static long balance(JsonObject user, JsonObject to) throws IOException {
        // The "money" field of the reply is the balance in cents, for example 98766 for ¥987.66.
        return answer("api/wallet/transfer", "{\"toUserId\":" + to.get("id") + ",\"money\":1}", user).getAsJsonObject("data").get("money").getAsLong();
    }

    @Test
    public void aRedPackToAFriendIsPaidWithThePayPasswordAndTakenOnceByTheFriendAlone() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        setPayPassword(me);
        KitUserMessageActivity chat = chatWith(me, ann);
        extra(chat, "红包");
        UserRedPackActivity redPack = startNext(UserRedPackActivity.class);
        View commit = redPack.findViewById(R.id.red_pack_commit);
        // The send button stays disabled until an amount is typed.
        assertFalse(commit.isEnabled());
        // A lone "." is accepted as input but refused as an amount when sent.
        type(redPack.getWindow().getDecorView(), R.id.red_pack_money, ".");
        expectToast("请输入正确的金额", commit::performClick);
        type(redPack.getWindow().getDecorView(), R.id.red_pack_money, "8.88");
        type(redPack.getWindow().getDecorView(), R.id.red_pack_notes, "生日快乐");
        commit.performClick();
        assertEquals("¥8.88（零钱 ¥1000.00）", payDialog());
        expectToast("支付密码错误", () -> pay("654321"));
        // A wrong pay password keeps the red pack screen open, so the same amount can be paid
        // again.
        assertFalse(redPack.isFinishing());

        commit.performClick();
        assertEquals("¥8.88（零钱 ¥1000.00）", payDialog());
        expectToast("支付成功", () -> pay("123456"));
        assertTrue(redPack.isFinishing());
        click(chat, "[红包]");
        UserRedPackDetailActivity sent = startNext(UserRedPackDetailActivity.class);
        waitForTexts(sent, "Me的红包");
        // Before Ann opens it, the sender's detail shows 0.00 of 8.88 taken.
        assertEquals("[红包详情, Me的红包, 生日快乐, 1个红包 ，共0.00/8.88元, 查看零钱]", shownTexts(sent).toString());
        click(sent, "查看零钱");
        // 1000.00 − 8.88 leaves ¥991.12 in Me's wallet.
        waitForTexts(startNext(UserWalletActivity.class), "¥991.12");

        KitUserMessageActivity annChat = chatWith(ann, me);
        click(annChat, "[红包]");
        UserRedPackDetailActivity taken = startNext(UserRedPackDetailActivity.class);
        waitForTexts(taken, "Ann");
        assertEquals("[红包详情, Me的红包, 8.88元, 生日快乐, 1个红包 ，共8.88/8.88元, Ann, 8.88元, 查看零钱]", shownTexts(taken).toString());
        click(taken, "查看零钱");
        // Ann's wallet grows by the pack, to 1000.00 + 8.88 = ¥1008.88.
        waitForTexts(startNext(UserWalletActivity.class), "¥1008.88");
        click(annChat, "[红包]");
        UserRedPackDetailActivity again = startNext(UserRedPackDetailActivity.class);
        waitForTexts(again, "Ann");
        click(again, "查看零钱");
        // Opening the pack a second time must not pay Ann again, so the balance stays at ¥1008.88.
        waitForTexts(startNext(UserWalletActivity.class), "¥1008.88");
    }

    @Test
    public void aTransferAsksToSetAPayPasswordFirstThenMovesTheMoney() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        home(me, 1);
        // Here no pay password is set yet, so the transfer screen offers to set one.
        KitUserMessageActivity chat = chat(ann, 0);
        extra(chat, "转账");
        UserTransferActivity transfer = startNext(UserTransferActivity.class);
        waitForTexts(transfer, "Ann");
        waitFor("the offer to set a pay password", () -> "还没有设置支付密码".equals(message()));
        confirm(null);
        // Confirming the offer opens the screen that asks for the login password first.
        startNext(UserSafetyFindPayPasswordActivity.class);

        setPayPassword(me);
        ((EditText) transfer.findViewById(R.id.transfer_money)).setText(".");
        expectToast("请输入正确的金额", transfer.findViewById(R.id.transfer_commit)::performClick);
        ((EditText) transfer.findViewById(R.id.transfer_money)).setText("12.34");
        ((EditText) transfer.findViewById(R.id.transfer_note)).setText("饭钱");
        transfer.findViewById(R.id.transfer_commit).performClick();
        assertEquals("¥12.34（零钱 ¥1000.00）", payDialog());
        expectToast("支付成功", () -> pay("123456"));
        // 12.34 yuan is 1234 cents, so Me keeps 100000 − 1234 = 98766. The balance request itself
        // is left unpaid, so it doesn't change the amount.
        assertEquals(100000 - 1234, balance(me, ann));
        assertEquals(100000 + 1234, balance(ann, me));
        click(chat, "[转账]");
        TransferInfoActivity info = startNext(TransferInfoActivity.class);
        waitForTexts(info, "Ann");
        // The detail ends with the transfer time in the form yyyy-MM-dd HH:mm.
        assertTrue(shownTexts(info).toString().matches("\\[转账详情, ¥12\\.34, 饭钱, Ann, \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d]"));
    }

    /**
     * The id of the group red pack of the type that reached the user.
     */
    private static long redPack(JsonObject member, String type) throws IOException {
        // Returns the first matching pack among the member's pulled events; the pack id sits
        // inside the message content, which is itself a JSON string.
        for (JsonElement event : pull(member)) {
            JsonObject message = event.getAsJsonObject().getAsJsonObject("data");
            if (type.equals(message.get("type").getAsString())) {
                return JsonParser.parseString(message.get("content").getAsString()).getAsJsonObject().get("groupRedPackId").getAsLong();
            }
        }
        // No event of that type reached the member, which fails the test.
        throw new AssertionError("no " + type);
    }

    /**
     * Adds up the money of every receive in the open reply. The result is the total taken from the
     * pack so far, not just this member's share, as the repeated open at the end shows.
     */
    private static long open(JsonObject member, long redPack) throws IOException {
        JsonObject opened = answer("api/wallet/redpack/group/open", "{\"redPackId\":" + redPack + "}", member).getAsJsonObject("data");
        long sum = 0;
        for (JsonElement receive : opened.getAsJsonArray("groupRedPackReceives")) {
            sum += receive.getAsJsonObject().get("money").getAsLong();
        }
        return sum;
    }

    /**
     * Opens the detail screen by its route, with the pack's id as the "redPackId" extra.
     */
    private static GroupRedPackDetailActivity detail(long redPack) {
        ARouter.getInstance().build("/message/group/red/pack/detail").withLong("redPackId", redPack).navigation();
        return startNext(GroupRedPackDetailActivity.class);
    }

    @Test
    public void groupRedPacksOfEqualAndRandomSharesAreOpenedByTheMembersUntilNoneIsLeft() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        JsonObject bob = friendOf(me, "Bob");
        long gid = group(me, "红包群", ann, bob);
        setPayPassword(me);
        logIn(me.get("account").getAsString(), "secret1");
        KitGroupMessageActivity chat = groupChat(gid, 0);
        extra(chat, "红包");
        View normal = startNext(GroupRedPackActivity.class).findViewById(R.id.red_pack_normal);
        type(normal, R.id.red_pack_count, "2");
        assertFalse(normal.findViewById(R.id.red_pack_commit).isEnabled());
        type(normal, R.id.red_pack_money, ".");
        expectToast("请输入正确的金额和个数", normal.findViewById(R.id.red_pack_commit)::performClick);
        type(normal, R.id.red_pack_money, "1.50");
        normal.findViewById(R.id.red_pack_commit).performClick();
        // On the equal page, the amount is per share, so 2 × 1.50 asks for ¥3.00.
        assertEquals("¥3.00（零钱 ¥1000.00）", payDialog());
        expectToast("支付成功", () -> pay("123456"));
        long equal = redPack(ann, "GroupFixRedPack");
        // Ann's share is 1.50 yuan, 150 cents.
        assertEquals(150, open(ann, equal));
        click(chat, "[红包]");
        // Clicking the pack in the chat takes the second share for Me, so the detail counts 3.00
        // of 3.00 taken.
        waitForTexts(startNext(GroupRedPackDetailActivity.class), "Me的红包", "1.50元", "2个红包 ，共3.00/3.00元", "Ann", "Me");

        click(chat, "红包");
        GroupRedPackActivity screen = startNext(GroupRedPackActivity.class);
        TextView link = screen.findViewById(R.id.red_pack_normal).findViewById(R.id.red_pack_tips);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        View lucky = screen.findViewById(R.id.red_pack_lucky);
        waitFor("the page of random shares", lucky::isShown);
        type(lucky, R.id.red_pack_count, "2");
        type(lucky, R.id.red_pack_money, ".");
        expectToast("请输入正确的金额和个数", lucky.findViewById(R.id.red_pack_commit)::performClick);
        type(lucky, R.id.red_pack_money, "1.00");
        lucky.findViewById(R.id.red_pack_commit).performClick();
        // Here the amount is the total. The balance shows 1000.00 − 3.00 + 1.50 = ¥998.50, since
        // Me paid 3.00 and took one 1.50 share back.
        assertEquals("¥1.00（零钱 ¥998.50）", payDialog());
        expectToast("支付成功", () -> pay("123456"));
        long random = redPack(bob, "GroupRandomRedPack");
        open(ann, random);
        open(bob, random);
        // Once both shares are taken, the detail shows all of 1.00 taken and tells a late viewer
        // the pack is gone.
        waitForTexts(detail(random), "2个红包 ，共1.00/1.00元", "你来晚了，红包已经被抢光了");
        // Opening again adds nothing, and the receives still sum to the full 100 cents.
        assertEquals(100, open(bob, random));
    }
}
