/*
 * Binds the group QR code screen. bind stores the view model and wires the refresh and save
 * buttons, then executeBindings shows the group's avatar and name and the QR bitmap. bind must
 * come first, because executeBindings reads the stored view model.
 */
package com.lanbevan.group.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.vm.GroupQRCodeViewModel;
import com.wind.imlib.db.inner.GroupExtra;

public class KitActivityGroupQrCodeBinding extends GroupBinding {
    public final View kitGroupQrCodeParent;
    private GroupQRCodeViewModel vm;

    public KitActivityGroupQrCodeBinding(DataBindingComponent component, View root) {
        super(root, BR.GroupQRCodeVM);
        kitGroupQrCodeParent = view(R.id.kit_group_qr_code_parent);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GroupQRCodeViewModel) viewModel;
        onClick(R.id.group_qr_code_refresh, vm.onRefreshClick);
        onClick(R.id.group_qr_code_save, vm.onSaveClick);
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.group);
        GroupExtra group = vm.group.get();
        // With no group loaded yet, both the avatar and the name are passed as null.
        user(group == null ? null : group.getAvatar(), group == null ? null : group.getName());
        updateRegistration(1, vm.qrCode);
        ((ImageView) view(R.id.group_qr_code_image)).setImageBitmap(vm.qrCode.get());
    }
}
