/*
 * Binds one row of the blank user list: the remove button gets the view model's resume handler,
 * and bindFriend shows the friend's avatar and alias-or-name and wires the row tap.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.BlankUserItemViewModel;

public class AdapterUserItemBlankUserBinding extends FriendRowBinding {
    public AdapterUserItemBlankUserBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.BlankUserItemViewModel) {
            return false;
        }
        BlankUserItemViewModel vm = (BlankUserItemViewModel) value;
        onClick(R.id.blank_user_remove, vm.onFriendResumeClick);
        return bindFriend(vm.friendExtraObservableField, vm.onItemClick);
    }
}
