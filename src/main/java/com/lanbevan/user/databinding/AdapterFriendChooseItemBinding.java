/*
 * Binds one row of the single-choice friend list: setVariable passes a
 * FriendSingleChooseItemViewModel's friend field and item click to bindFriend, which shows that
 * friend's avatar and alias-or-name and makes the whole row clickable.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.vm.FriendSingleChooseItemViewModel;

public class AdapterFriendChooseItemBinding extends FriendRowBinding {
    public AdapterFriendChooseItemBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.FriendSingleChooseItemVM) {
            return false;
        }
        FriendSingleChooseItemViewModel vm = (FriendSingleChooseItemViewModel) value;
        return bindFriend(vm.extraObservableField, vm.onItemClick);
    }
}
