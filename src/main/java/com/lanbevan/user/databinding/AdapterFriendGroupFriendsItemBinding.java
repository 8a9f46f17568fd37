/*
 * Binds one row of a group's friend list: setVariable passes a FriendGroupFriendsItemViewModel's
 * friend field and item click to bindFriend, which shows the avatar and alias-or-name and makes
 * the whole row clickable.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.vm.FriendGroupFriendsItemViewModel;

public class AdapterFriendGroupFriendsItemBinding extends FriendRowBinding {
    public AdapterFriendGroupFriendsItemBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.FriendGroupFriendsItemVM) {
            return false;
        }
        FriendGroupFriendsItemViewModel vm = (FriendGroupFriendsItemViewModel) value;
        return bindFriend(vm.extraObservableField, vm.onItemClick);
    }
}
