/*
 * Binds a forward-target row to a friend or a group view model, whichever setVariable receives,
 * and sends the row's click to that model's onItemClick. executeBindings shows the friend's avatar
 * and alias-or-name when a friend is bound, otherwise the group's avatar and name, or null for
 * both when neither holds a value.
 */
package com.lanbevan.message.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.vm.ForwardFriendMessageItemViewModel;
import com.lanbevan.message.vm.ForwardGroupMessageItemViewModel;
import com.wind.imlib.db.entity.GroupEntity;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.kit.binding.KitBindingAdapters;

/**
 * A friend or a group to forward to (the row of a user, adapter_item_search_friend).
 */
public class AdapterForwardMessageBinding extends MessageBinding {
    /**
     * Both can end up set if setVariable is called with each id; the friend then wins in
     * executeBindings, though the click goes to whichever was set last.
     */
    private ForwardFriendMessageItemViewModel friend;
    private ForwardGroupMessageItemViewModel group;

    public AdapterForwardMessageBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.ForwardFriendMessageItemVM) {
            friend = (ForwardFriendMessageItemViewModel) value;
            getRoot().setOnClickListener(friend.onItemClick);
        } else if (variableId == BR.ForwardGroupMessageItemVM) {
            group = (ForwardGroupMessageItemViewModel) value;
            getRoot().setOnClickListener(group.onItemClick);
        } else {
            return false;
        }
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        FriendExtra user = friend == null ? null : friend.extraObservableField.get();
        GroupEntity room = group == null ? null : group.extraObservableField.get();
        // The nested choice reads as: friend's value if a friend extra exists, else the group's if
        // a group entity exists, else null.
        KitBindingAdapters.setImageUrl(find(R.id.user_row_avatar), user != null ? user.getAvatar() : room == null ? null : room.getAvatar());
        text(R.id.user_row_name, user != null ? user.getShowAliasOrName() : room == null ? null : room.getName());
    }
}
