package com.lanbevan.message;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lanbevan.im.AppTest;
import com.lanbevan.message.ui.KitUserMessageActivity;
import org.junit.Test;

public class ChatTest extends AppTest {

    static void type(KitUserMessageActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.message_et_input_text)).setText(text);
    }

    @Test
    public void aTextReachesTheFriendWhoReadsItAndAnswers() throws Exception {
        JsonObject me = user("Me");
        JsonObject ann = friendOf(me, "Ann");
        logIn(me.get("account").getAsString(), "secret1");
        KitUserMessageActivity chat = chat(ann, 0);
        type(chat, "你好");
        click(chat, "发送");
        waitForTexts(chat, "你好", "未读");
        JsonObject message = pull(ann).get(0).getAsJsonObject().getAsJsonObject("data");
        assertEquals("{\"content\":\"你好\",\"at\":[]}", message.get("content").getAsString());

        answer("api/message/read", "{\"messageIds\":[\"" + message.get("messageId").getAsString() + "\"]}", ann);
        waitForTexts(chat, "已读");
        sendText(ann, me, "收到");
        waitForTexts(chat, "收到");
    }
}
