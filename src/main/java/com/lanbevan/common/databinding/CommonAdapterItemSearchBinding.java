/*
 * Binds one search-result row, whatever model it is given. setVariable accepts either the
 * SearchItemVM or SearchMessageItemVM id, stores the value untyped and asks for a rebind.
 * executeBindings then picks the text, avatar and click handler from the model's runtime type, and
 * every path ends in the three-argument row.
 */
package com.lanbevan.common.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.common.BR;
import com.lanbevan.common.R;
import com.lanbevan.common.vm.SearchHistoryMessageItemViewModel;
import com.lanbevan.common.vm.SearchItemViewModel;
import com.lanbevan.common.vm.SearchMessageItemViewModel;
import com.wind.imlib.builder.MessageBodyBuilder;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.imlib.db.inner.GroupExtra;
import com.wind.imlib.db.inner.UserMessageSearchCountBean;
import com.wind.kit.binding.KitBinding;

/**
 * A row that a search finds (the row of a user, adapter_item_search_friend): a head, a friend, a group, a chat with how
 * many of its texts hold the keyword, a chat's text with its sender, or a row that shows more.
 */
public class CommonAdapterItemSearchBinding extends KitBinding {
    /**
     * Kept as Object because two variable ids and three model types arrive here; the type, not the
     * id, decides how the row is drawn.
     */
    private Object vm;

    public CommonAdapterItemSearchBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.SearchItemVM && variableId != BR.SearchMessageItemVM) {
            return false;
        }
        vm = value;
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        // The message-history model is tested first. Anything that is neither it nor a
        // SearchItemViewModel is cast to SearchMessageItemViewModel, so any other type throws
        // ClassCastException. Values are read once with get() and not registered.
        if (vm instanceof SearchHistoryMessageItemViewModel) {
            SearchHistoryMessageItemViewModel found = (SearchHistoryMessageItemViewModel) vm;
            MessageExtra message = found.messageExtra.get();
            // Sender name and message content are joined by a full-width colon: name "Ann" with
            // content c gives "Ann：c".
            row(message.getName() + "：" + MessageBodyBuilder.getMessageContent(message), message.avatar, found.onItemClick);
        } else if (vm instanceof SearchItemViewModel) {
            SearchItemViewModel found = (SearchItemViewModel) vm;
            row(found.text.get(), found.friendExtra.get(), found.groupExtra.get(), found.messageCount.get(), found.onItemClick);
        } else {
            SearchMessageItemViewModel found = (SearchMessageItemViewModel) vm;
            row(found.text.get(), found.friendExtra.get(), found.groupExtra.get(), found.messageCount.get(), found.onItemClick);
        }
    }

    /**
     * The first non-null wins: friend, then group, then chat count, then plain text. A chat named
     * "Team" with count 3 shows "Team 3条相关的聊天记录".
     */
    private void row(String text, FriendExtra friend, GroupExtra group, UserMessageSearchCountBean chat, View.OnClickListener onClick) {
        if (friend != null) {
            row(friend.getShowAliasOrName(), friend.getAvatar(), onClick);
        } else if (group != null) {
            row(group.getName(), group.getAvatar(), onClick);
        } else if (chat != null) {
            row(chat.name + " " + chat.count + "条相关的聊天记录", chat.avatar, onClick);
        } else {
            row(text, null, onClick);
            // This has to come after the row call, which always shows the avatar first. That reset
            // is what lets a row hidden by an earlier bind show its avatar again when it is
            // rebound.
            shown(R.id.user_row_avatar, false);
        }
    }

    private void row(String text, String avatar, View.OnClickListener onClick) {
        shown(R.id.user_row_avatar, true);
        image(R.id.user_row_avatar, avatar);
        text(R.id.user_row_name, text);
        getRoot().setOnClickListener(onClick);
    }
}
