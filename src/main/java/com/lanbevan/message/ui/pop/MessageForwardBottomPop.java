/*
 * Offers the forward targets in a list dialog built by MessageBottomPop.list and reports the
 * picked type to the listener.
 */
package com.lanbevan.message.ui.pop;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

import java.util.List;

/**
 * Where to forward messages: to a friend or to a group.
 */
public class MessageForwardBottomPop extends BasePopupView {

    public MessageForwardBottomPop(Context context, List<MessageForwardBottomItemType> items, MessageFrowardBottomAdapter.OnItemClickListener listener) {
        // Labels follow the order of items, so the picked index selects the matching type.
        super(MessageBottomPop.list(context, items.stream().map(item -> item.label).toArray(String[]::new), which -> listener.onItemClick(items.get(which))));
    }

    public enum MessageForwardBottomItemType {
        ForwardUser("转发给好友"), ForwardGroup("转发到群聊");

        final String label;

        MessageForwardBottomItemType(String label) {
            this.label = label;
        }
    }

    /**
     * Holds only the listener interface that the constructor takes.
     */
    public static class MessageFrowardBottomAdapter {

        public interface OnItemClickListener {
            void onItemClick(MessageForwardBottomItemType type);
        }
    }
}
