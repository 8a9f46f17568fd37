/*
 * Binds the screen that lists group members for handing over ownership. The constructor exposes
 * the member list and the search input as public fields, bind only stores the view model, and
 * executeBindings attaches its item binding and observable list to the list view. It wires no
 * click listeners itself.
 */
package com.lanbevan.group.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.vm.GroupTranslateOwnerViewModel;

public class KitActivityGroupTranslateOwnerBinding extends GroupBinding {
    public final RecyclerView kitGroupTranslateMemberList;
    public final EditText kitGroupTranslateSearchInput;
    private GroupTranslateOwnerViewModel vm;

    public KitActivityGroupTranslateOwnerBinding(DataBindingComponent component, View root) {
        super(root, BR.GroupTranslateOwnerVM);
        kitGroupTranslateMemberList = view(R.id.kit_group_translate_member_list);
        kitGroupTranslateSearchInput = view(R.id.kit_group_translate_search_input);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GroupTranslateOwnerViewModel) viewModel;
    }

    @Override
    protected void executeBindings() {
        list(R.id.kit_group_translate_member_list, vm.itemBinding, vm.observableList);
    }
}
