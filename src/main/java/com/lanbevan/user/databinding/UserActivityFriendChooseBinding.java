/*
 * Binds the friend chooser. The search key field is linked to vm.mSearchKey through input and
 * through text at slot 0, and friend_choose_list receives the view model's item binding and list
 * of rows.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.FriendSingleChooseViewModel;

public class UserActivityFriendChooseBinding extends UserBinding {
    private FriendSingleChooseViewModel vm;

    public UserActivityFriendChooseBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.FriendSingleChooseVM) {
            return false;
        }
        vm = (FriendSingleChooseViewModel) value;
        input(R.id.friend_choose_key, vm.mSearchKey);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        text(0, R.id.friend_choose_key, vm.mSearchKey);
        list(R.id.friend_choose_list, vm.itemBinding, vm.observableList);
    }
}
