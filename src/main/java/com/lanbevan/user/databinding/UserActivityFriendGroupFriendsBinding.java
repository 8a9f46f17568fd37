/*
 * Binds the screen listing one group's friends. The toolbar title follows the FriendGroupEntity
 * watched at slot 0, and group_friends_list receives the view model's item binding and rows.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.FriendGroupFriendsViewModel;
import com.wind.imlib.db.entity.FriendGroupEntity;

public class UserActivityFriendGroupFriendsBinding extends UserBinding {
    private FriendGroupFriendsViewModel vm;

    public UserActivityFriendGroupFriendsBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.FriendGroupFriendsVM) {
            return false;
        }
        vm = (FriendGroupFriendsViewModel) value;
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.friendGroupEntityObservableField);
        FriendGroupEntity group = vm.friendGroupEntityObservableField.get();
        // While the group is still null, the title is cleared rather than left showing an earlier
        // group.
        toolbar.setTitle(group == null ? null : group.getName());
        list(R.id.group_friends_list, vm.itemBinding, vm.observableList);
    }
}
