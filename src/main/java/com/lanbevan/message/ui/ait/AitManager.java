package com.lanbevan.message.ui.ait;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.wind.imlib.db.inner.GroupMemberExtra;
import com.wind.imlib.protocol.MessageBodyText;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The mentions (@) of group members in a group's input: an "@" typed asks for the member to mention; a mention stands
 * in the text as "@name " until the text is sent, when each one still there leaves the text for the text's mentions.
 */
public class AitManager {
    private final EditText input;
    private final Map<Long, String> mentions = new LinkedHashMap<>();

    /**
     * onAt: asks for the member whom the "@" just typed mentions.
     */
    public AitManager(EditText input, Runnable onAt) {
        this.input = input;
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@') {
                    onAt.run();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The name a mention of the member shows: the user's alias for them, else their name.
     */
    public static String getAitTeamMemberName(GroupMemberExtra member) {
        return TextUtils.isEmpty(member.alias) ? member.getName() : member.alias;
    }

    /**
     * Mentions the user (-1: everyone) by name: the text goes in at the cursor, after an "@" typed or with its own.
     */
    public void ait(long uid, String name, String text) {
        mentions.put(uid, name);
        input.getText().insert(Math.max(0, input.getSelectionStart()), text);
    }

    /**
     * The text to send, its mentions taken out of it, first to last, each standing where its "@name " stood.
     */
    public MessageBodyText body(String text) {
        MessageBodyText body = new MessageBodyText();
        StringBuilder content = new StringBuilder(text);
        while (true) {
            int first = -1;
            Map.Entry<Long, String> found = null;
            for (Map.Entry<Long, String> mention : mentions.entrySet()) {
                int at = content.indexOf("@" + mention.getValue() + " ");
                if (at >= 0 && (first < 0 || at < first)) {
                    first = at;
                    found = mention;
                }
            }
            if (found == null) {
                break;
            }
            content.delete(first, first + found.getValue().length() + 2);
            body.getAt().add(new MessageBodyText.AtBean(first, found.getKey(), found.getValue()));
        }
        body.setContent(content.toString());
        mentions.clear();
        return body;
    }
}
