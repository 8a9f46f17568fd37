/*
 * Shows the actions for a long-pressed message as a plain list dialog and reports the chosen
 * action type to the listener.
 */
package com.lanbevan.message.ui.pop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

import java.util.List;
import java.util.function.IntConsumer;

/**
 * The actions on a long-pressed message.
 */
public class MessageBottomPop extends BasePopupView {

    public MessageBottomPop(Context context, List<MessageBottomItemType> items, OnItemClickListener listener) {
        // Labels keep the order of items, so the picked index maps straight back: with Copy, Reply
        // and Delete, index 2 reports Delete.
        super(list(context, items.stream().map(item -> item.label).toArray(String[]::new), which -> listener.onItemClick(items.get(which))));
    }

    /**
     * A list of choices; picking one closes it.
     */
    static Dialog list(Context context, String[] labels, IntConsumer onPick) {
        // An AlertDialog item list dismisses itself on a pick and then passes the index on.
        return new AlertDialog.Builder(context).setItems(labels, (dialog, which) -> onPick.accept(which)).create();
    }

    public enum MessageBottomItemType {
        Copy("复制"), Reply("回复"), Delete("删除"), Collect("收藏"), Withdraw("撤回"), Forward("转发"), MultiSelect("多选"),
        VideoMutePlay("静音播放"), AudioEar("听筒播放"), AudioSpeaker("扬声器播放");

        final String label;

        MessageBottomItemType(String label) {
            this.label = label;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MessageBottomItemType type);
    }
}
