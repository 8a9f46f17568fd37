/*
 * Binds one default-avatar list item to its view model: setting the view model wires the item
 * click, and each rebind loads the avatar's image path into the root view.
 */
package com.lanbevan.wind.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanbevan.wind.BR;
import com.lanbevan.wind.vm.RegisterAvatarItemViewModel;
import com.wind.imlib.api.response.ApiDefaultAvatarResponse;
import com.wind.kit.binding.KitBindingAdapters;

public class AdapterAvatarSelectBinding extends ViewDataBinding {
    private RegisterAvatarItemViewModel vm;

    public AdapterAvatarSelectBinding(DataBindingComponent component, View root) {
        // One observed field, id 0: the avatar observable registered in executeBindings.
        super(component, root, 1);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        vm = (RegisterAvatarItemViewModel) value;
        getRoot().setOnClickListener(vm.itemClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.mAvatar);
        ApiDefaultAvatarResponse avatar = vm.mAvatar.get();
        // The root is cast to ImageView, so the item layout's root must be one; a null avatar
        // passes a null URL.
        KitBindingAdapters.setImageUrl((ImageView) getRoot(), avatar == null ? null : avatar.getImagePath());
    }
}
