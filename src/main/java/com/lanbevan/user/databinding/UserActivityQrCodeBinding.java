/*
 * Binds the QR code screen. The user's avatar and name go to the shared user row, and the account,
 * the QR bitmap and the tips come from four observable slots, 0 to 3. The save button is wired
 * once, when the model is set.
 */
package com.lanbevan.user.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.UserQRCodeViewModel;
import com.wind.imlib.db.entity.UserEntity;

public class UserActivityQrCodeBinding extends FriendRowBinding {
    /**
     * Exposes the card view to callers, found once in the constructor.
     */
    public final View qrCodeCard;
    private UserQRCodeViewModel vm;

    public UserActivityQrCodeBinding(DataBindingComponent component, View root) {
        super(root);
        qrCodeCard = root.findViewById(R.id.qr_code_card);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.UserQRCodeVM) {
            return false;
        }
        vm = (UserQRCodeViewModel) value;
        onClick(R.id.qr_code_save, vm.saveQRCodeClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.userObservableField);
        UserEntity user = vm.userObservableField.get();
        // A missing user passes nulls, so the row is cleared rather than skipped.
        showUser(user == null ? null : user.getAvatar(), user == null ? null : user.getName());
        // Unlike the user and bitmap fields, registered here with updateRegistration, the account
        // and tips go through the text helper, which takes their slot numbers 1 and 3.
        text(1, R.id.qr_code_account, vm.mAccount);
        updateRegistration(2, vm.qrCodeObservableField);
        ((ImageView) view(R.id.qr_code_image)).setImageBitmap(vm.qrCodeObservableField.get());
        text(3, R.id.qr_code_tips, vm.qrTips);
    }
}
