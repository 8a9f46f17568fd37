/*
 * Binds the friend search screen. The search key is mirrored both ways through slot 0, and the
 * result list is bound from the model's item binding and observable list on each rebind.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.SearchFriendViewModel;

public class UserActivitySearchFriendBinding extends UserBinding {
    private SearchFriendViewModel vm;

    public UserActivitySearchFriendBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.SearchFriendVM) {
            return false;
        }
        vm = (SearchFriendViewModel) value;
        // The view writes each edit into the key field. The reverse direction is handled in
        // executeBindings.
        input(R.id.search_friend_key, vm.mSearchKey);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        text(0, R.id.search_friend_key, vm.mSearchKey);
        // The list is not given a slot, so its refresh relies on the list helper, not on a
        // registration here.
        list(R.id.search_friend_list, vm.itemBinding, vm.observableList);
    }
}
