/*
 * Shows the user's QR code card. When the view model asks to save it, the card view is written to
 * an image, and a toast reports the outcome.
 */
package com.lanbevan.user.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivityQrCodeBinding;
import com.lanbevan.user.vm.UserQRCodeViewModel;
import com.wind.kit.provider.QRProvider;

import java.io.IOException;

@Route(path = "/v23/user/qr/code")
public class UserQRCodeActivity extends FriendBaseActivity<UserActivityQrCodeBinding, UserQRCodeViewModel> implements UserQRCodeViewModel.UserQRCodeListener {

    public UserQRCodeActivity() {
        super(R.layout.user_activity_qr_code, BR.UserQRCodeVM, UserQRCodeViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setUserQRCodeListener(this);
        viewModel.initData();
    }

    @Override
    public void onQRSaved() {
        try {
            // A false return shows no toast at all; only success gets one.
            if (QRProvider.viewSaveToImage(this, binding.qrCodeCard)) {
                showSuccessToast("保存成功");
            }
        } catch (IOException e) {
            showErrorToast("保存失败");
        }
    }
}
