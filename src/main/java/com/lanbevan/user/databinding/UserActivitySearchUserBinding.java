/*
 * Binds the user search screen. The key box is mirrored both ways with the model's search key
 * through slot 0, and the search and QR buttons are wired to the model's handlers.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.SearchUserViewModel;

public class UserActivitySearchUserBinding extends UserBinding {
    private SearchUserViewModel vm;

    public UserActivitySearchUserBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.SearchUserVM) {
            return false;
        }
        vm = (SearchUserViewModel) value;
        // Edits flow from the box into the key field here.
        input(R.id.search_user_key, vm.mSearchKey);
        onClick(R.id.search_user_search, vm.onSearchClick);
        // Both click handlers are read from the model once, when it is set. Later replacements on
        // the model are not picked up.
        onClick(R.id.search_user_qr, vm.onQrCodeClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        text(0, R.id.search_user_key, vm.mSearchKey);
    }
}
