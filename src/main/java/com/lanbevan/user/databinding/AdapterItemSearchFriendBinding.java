/*
 * Binds one search result row: setVariable passes the SearchFriendItemViewModel's friend field and
 * item click to bindFriend, which draws the avatar and alias-or-name and makes the row tappable.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.vm.SearchFriendItemViewModel;

public class AdapterItemSearchFriendBinding extends FriendRowBinding {
    public AdapterItemSearchFriendBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.adapterSearchFriendItem) {
            return false;
        }
        SearchFriendItemViewModel vm = (SearchFriendItemViewModel) value;
        return bindFriend(vm.friend, vm.onItemClick);
    }
}
