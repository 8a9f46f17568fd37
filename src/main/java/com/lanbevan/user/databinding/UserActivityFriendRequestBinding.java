/*
 * Binds the screen that sends a friend request to a FriendRequestViewModel. The target's avatar,
 * name and sex, the editable request text, and the labelled alias and group are each watched at
 * slots 0 to 5. The class extends FriendRowBinding only for showUser and replaces executeBindings
 * whole, since no friend field is ever bound.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.FriendRequestViewModel;
import com.wind.imlib.db.entity.FriendGroupEntity;

public class UserActivityFriendRequestBinding extends FriendRowBinding {
    private FriendRequestViewModel vm;

    public UserActivityFriendRequestBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.FriendRequestVM) {
            return false;
        }
        vm = (FriendRequestViewModel) value;
        input(R.id.request_content, vm.requestContent);
        onClick(R.id.request_alias, vm.onAliasChangeClick);
        onClick(R.id.request_group, vm.onGroupChangeClick);
        onClick(R.id.request_commit, vm.onCommitClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.avatar);
        updateRegistration(1, vm.name);
        showUser(vm.avatar.get(), vm.name.get());
        updateRegistration(2, vm.sex);
        // Sex 1 and 2 each pick their fixed label; any other value, such as 0, passes null to
        // text.
        text(R.id.request_sex, vm.sex.get() == 1 ? "男" : vm.sex.get() == 2 ? "女" : null);
        text(3, R.id.request_content, vm.requestContent);
        updateRegistration(4, vm.alias);
        text(R.id.request_alias, "备注：" + vm.alias.get());
        updateRegistration(5, vm.friendGroup);
        FriendGroupEntity group = vm.friendGroup.get();
        // With no group chosen, the label is followed by a fixed default group name instead of
        // null.
        text(R.id.request_group, "分组：" + (group == null ? "我的好友" : group.getName()));
    }
}
