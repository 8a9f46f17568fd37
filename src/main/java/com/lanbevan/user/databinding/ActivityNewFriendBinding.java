/*
 * Binds the new friends screen. setVariable stores the NewFriendViewModel and schedules a rebind.
 * executeBindings then hands the view model's item binding and list to the
 * kit_contacts_new_friends RecyclerView through list, without registering any observable slot.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.NewFriendViewModel;

public class ActivityNewFriendBinding extends UserBinding {
    public final RecyclerView kitContactsNewFriends;
    private NewFriendViewModel vm;

    public ActivityNewFriendBinding(DataBindingComponent component, View root) {
        super(root);
        kitContactsNewFriends = root.findViewById(R.id.kit_contacts_new_friends);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.newFriendVM) {
            return false;
        }
        vm = (NewFriendViewModel) value;
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        list(R.id.kit_contacts_new_friends, vm.itemBinding, vm.observableList);
    }
}
