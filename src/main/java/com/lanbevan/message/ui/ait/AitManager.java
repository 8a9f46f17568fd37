package com.lanbevan.message.ui.ait;

import android.text.TextUtils;

import com.wind.imlib.db.inner.GroupMemberExtra;

/**
 * The mentions (@) of group members.
 */
public class AitManager {

    /**
     * The name a mention of the member shows: the user's alias for them, else their name.
     */
    public static String getAitTeamMemberName(GroupMemberExtra member) {
        return TextUtils.isEmpty(member.alias) ? member.getName() : member.alias;
    }
}
