/*
 * Binds the avatar-choosing step of registration to a RegisterSelectAvatarViewModel. setVariable
 * wires the album and confirm buttons, looking them up from the root each time instead of keeping
 * them as fields, and requests a rebind. executeBindings shows the image at mAvatar's URL and
 * hands vm.binding and vm.itemViewModels to the recycler view's adapter setup.
 */
package com.lanbevan.wind.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.vm.RegisterSelectAvatarViewModel;
import com.wind.kit.binding.KitBindingAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class WindActivityRegisterSelectAvatarBinding extends ViewDataBinding {
    private final ImageView avatar;
    private final RecyclerView avatars;
    private RegisterSelectAvatarViewModel vm;

    public WindActivityRegisterSelectAvatarBinding(DataBindingComponent component, View root) {
        // One watched observable, mAvatar in slot 0, so setting a new URL redraws the preview.
        super(component, root, 1);
        avatar = root.findViewById(R.id.iv_select_avatar);
        avatars = root.findViewById(R.id.rv_select_avatar);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.RegisterSelectAvatarVM) {
            return false;
        }
        vm = (RegisterSelectAvatarViewModel) value;
        getRoot().findViewById(R.id.btn_select_avatar_album).setOnClickListener(vm.showSelectAvatarClick);
        getRoot().findViewById(R.id.btn_select_avatar_ensure).setOnClickListener(vm.ensureClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.mAvatar);
        KitBindingAdapters.setImageUrl(avatar, vm.mAvatar.get());
        // The four nulls leave the adapter and its other options to the binding collection
        // library's defaults.
        BindingRecyclerViewAdapters.setAdapter(avatars, vm.binding, vm.itemViewModels, null, null, null, null);
    }
}
