/*
 * Shows member actions as a list in a dialog and reports the one picked. The same types list feeds
 * the adapter's rows and the click handler, so the index which maps back to the entry the user
 * saw. Each row shows its enum's text.
 */
package com.lanbevan.group.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;

import com.lxj.xpopup.core.BasePopupView;

import java.util.List;

/**
 * The actions on a group member that the viewer may take, to choose one from.
 */
public class GroupMemberBottomPop extends BasePopupView {

    public GroupMemberBottomPop(Context context, List<GroupMemberBottomItemType> types, GroupMemberBottomAdapter.OnItemClickListener listener) {
        super(new AlertDialog.Builder(context).setAdapter(new GroupMemberBottomAdapter(context, types),
                (dialog, which) -> listener.onItemClick(types.get(which))).create());
    }

    public enum GroupMemberBottomItemType {
        SetAdmin("设为管理员"), CancelAdmin("取消管理员"), ForbidSpeck("禁言"), CancelForbidSpeck("解除禁言"), Kick("移出群聊");

        private final String text;

        GroupMemberBottomItemType(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public static class GroupMemberBottomAdapter extends ArrayAdapter<GroupMemberBottomItemType> {

        GroupMemberBottomAdapter(Context context, List<GroupMemberBottomItemType> types) {
            super(context, android.R.layout.simple_list_item_1, types);
        }

        public interface OnItemClickListener {
            void onItemClick(GroupMemberBottomItemType type);
        }
    }
}
