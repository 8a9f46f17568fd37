/*
 * Binds one row of the pending join-request list. The approve and reject buttons go to the item
 * view model's listeners, and each bindings pass shows the requester's avatar and name and a line
 * naming the group and the reason.
 */
package com.lanbevan.group.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.vm.GroupMemberRequestItemViewModel;

public class KitAdapterItemGroupMemberRequestBinding extends GroupBinding {
    private GroupMemberRequestItemViewModel vm;

    public KitAdapterItemGroupMemberRequestBinding(DataBindingComponent component, View root) {
        super(root, BR.GroupMemberRequestItemVM);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GroupMemberRequestItemViewModel) viewModel;
        onClick(R.id.group_row_button, vm.onApproveClick);
        onClick(R.id.group_row_reject, vm.onRejectClick);
    }

    @Override
    protected void executeBindings() {
        user(vm.request.getAvatar(), vm.request.getName());
        text(R.id.group_row_badge, "申请加入" + vm.request.getGroupName() + "：" + vm.request.getReason());
    }
}
