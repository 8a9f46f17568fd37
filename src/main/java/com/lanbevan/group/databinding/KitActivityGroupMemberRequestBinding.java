/*
 * Binds join requests: the list comes from the view model, and an empty view shows only while the
 * view model's empty flag is true.
 */
package com.lanbevan.group.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.vm.GroupMemberRequestViewModel;

public class KitActivityGroupMemberRequestBinding extends GroupBinding {
    public final RecyclerView kitGroupMemberRequestContent;
    private GroupMemberRequestViewModel vm;

    public KitActivityGroupMemberRequestBinding(DataBindingComponent component, View root) {
        super(root, BR.GroupMemberRequestVM);
        // Looked up once at construction and public, so code that holds the binding can reach the
        // list directly.
        kitGroupMemberRequestContent = view(R.id.kit_group_member_request_content);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GroupMemberRequestViewModel) viewModel;
    }

    @Override
    protected void executeBindings() {
        list(R.id.kit_group_member_request_content, vm.itemBinding, vm.observableList);
        updateRegistration(0, vm.empty);
        visible(R.id.group_request_empty, vm.empty.get());
    }
}
