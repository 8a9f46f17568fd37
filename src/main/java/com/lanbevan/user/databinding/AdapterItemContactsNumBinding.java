/*
 * Binds the contact list's count row to the same FriendsItemViewModel type and variable id as a
 * contact row, showing getFriendsCount followed by a fixed suffix.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.FriendsItemViewModel;

public class AdapterItemContactsNumBinding extends UserBinding {
    private FriendsItemViewModel vm;

    public AdapterItemContactsNumBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.adapterItemContact) {
            return false;
        }
        vm = (FriendsItemViewModel) value;
        requestRebind();
        return true;
    }

    /**
     * Nothing is registered here, so the count is read again only on a rebind, not when it changes
     * by itself.
     */
    @Override
    protected void executeBindings() {
        text(R.id.contacts_count, vm.getFriendsCount() + "位联系人");
    }
}
