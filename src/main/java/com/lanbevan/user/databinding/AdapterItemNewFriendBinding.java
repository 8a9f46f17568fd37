/*
 * Binds one friend request row, watching each source at its own slot, 0 to 2. The requester's
 * avatar and name come from a UserEntity, and the request message from a FriendRequestEntity. The
 * accept button's label and enabled state come from vm.isPass. The class extends FriendRowBinding
 * only to reuse showUser; bindFriend is never called, so executeBindings is replaced whole.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.NewFriendItemViewModel;
import com.wind.imlib.db.entity.FriendRequestEntity;
import com.wind.imlib.db.entity.UserEntity;

public class AdapterItemNewFriendBinding extends FriendRowBinding {
    private NewFriendItemViewModel vm;

    public AdapterItemNewFriendBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.adapterNewFriendItem) {
            return false;
        }
        vm = (NewFriendItemViewModel) value;
        onClick(R.id.new_friend_accept, vm.onItemAccept);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.userEntityObservableField);
        UserEntity user = vm.userEntityObservableField.get();
        showUser(user == null ? null : user.getAvatar(), user == null ? null : user.getName());
        updateRegistration(1, vm.friendRequestEntityObservableField);
        FriendRequestEntity request = vm.friendRequestEntityObservableField.get();
        text(R.id.new_friend_message, request == null ? null : request.getDesc());
        updateRegistration(2, vm.isPass);
        // Once isPass turns true, the button shows the added label and is disabled, so a request
        // cannot be accepted twice from this row; while isPass is false, it shows the accept
        // label.
        text(R.id.new_friend_accept, vm.isPass.get() ? "已添加" : "接受");
        view(R.id.new_friend_accept).setEnabled(!vm.isPass.get());
    }
}
