/*
 * Binds the member list and exposes the list and a search input as public fields, both found at
 * construction. Bind wires nothing, so no listener is attached to that input here, and each rebind
 * refreshes only the list from the view model.
 */
package com.lanbevan.group.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.vm.GroupMemberListViewModel;

public class KitActivityGroupMembersListBinding extends GroupBinding {
    public final RecyclerView kitGroupKickMemberList;
    public final EditText kitGroupKickMemberSearchInput;
    private GroupMemberListViewModel vm;

    public KitActivityGroupMembersListBinding(DataBindingComponent component, View root) {
        super(root, BR.GroupMemberListVM);
        kitGroupKickMemberList = view(R.id.kit_group_kick_member_list);
        kitGroupKickMemberSearchInput = view(R.id.kit_group_kick_member_search_input);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GroupMemberListViewModel) viewModel;
    }

    @Override
    protected void executeBindings() {
        // This is the same view held in kitGroupKickMemberList.
        list(R.id.kit_group_kick_member_list, vm.itemBinding, vm.observableList);
    }
}
