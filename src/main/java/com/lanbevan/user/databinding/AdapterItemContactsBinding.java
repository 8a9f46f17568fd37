/*
 * Binds a contact row. bindFriend shows the friend and wires the tap, and executeBindings then
 * adds the letter header on top of what FriendRowBinding draws.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.FriendsItemViewModel;

/**
 * A contact row, under its letter where it is the letter's first.
 */
public class AdapterItemContactsBinding extends FriendRowBinding {
    /**
     * Kept because executeBindings needs the tag and the row position, which bindFriend does not
     * store.
     */
    private FriendsItemViewModel vm;

    public AdapterItemContactsBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.adapterItemContact) {
            return false;
        }
        vm = (FriendsItemViewModel) value;
        return bindFriend(vm.extraObservableField, vm.onItemClick);
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        String tag = vm.getSuspensionTag();
        text(R.id.contacts_letter, tag);
        // If getPosByTag returns 4 for this tag and the row sits at position 4, the header shows;
        // a row at position 5 with the same tag hides it.
        view(R.id.contacts_letter).setVisibility(vm.viewModel.getPosByTag(tag) == vm.getPosition() ? View.VISIBLE : View.GONE);
    }
}
