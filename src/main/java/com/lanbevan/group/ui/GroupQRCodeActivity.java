/*
 * Shows the QR code of the group given by the routed roomId, with the data loaded through
 * GroupQRCodeViewModel. The view model calls back for two actions. A refresh request shows a
 * confirmation dialog before calling refreshQRCode. A save request renders the QR layout to an
 * image, but only once write-storage permission is held. The permission flow uses EasyPermissions
 * with request code 1121. Forwarding the permission result lets the @AfterPermissionGranted
 * annotation run onViewSaved again after the user grants it.
 */
package com.lanbevan.group.ui;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.databinding.KitActivityGroupQrCodeBinding;
import com.lanbevan.group.vm.GroupQRCodeViewModel;
import com.wind.kit.common.CommDialog;
import com.wind.kit.common.WindActivity;
import com.wind.kit.provider.QRProvider;

import java.io.IOException;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/group/qr/code")
public class GroupQRCodeActivity extends WindActivity<KitActivityGroupQrCodeBinding, GroupQRCodeViewModel>
        implements GroupQRCodeViewModel.GroupQRCodeCallable {

    @Autowired(name = "roomId")
    public long roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before the base onCreate so roomId is set before initData passes it to
        // the view model.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        // The toolbar is registered as the title bar so ImmersionBar pads it below the status bar,
        // and the navigation bar turns white with dark icons.
        ImmersionBar.with(this)
                .navigationBarColorInt(Color.WHITE)
                .navigationBarDarkIcon(true)
                .titleBar(binding.toolbar)
                .init();
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Shows the up arrow, while the title text is hidden.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initData() {
        super.initData();
        // Data is loaded for roomId before the callable is registered.
        viewModel.initData(roomId);
        viewModel.setGroupQRCodeCallable(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.kit_activity_group_qr_code;
    }

    @Override
    public int initVariableId() {
        return BR.GroupQRCodeVM;
    }

    @Override
    public GroupQRCodeViewModel initViewModel() {
        return ViewModelProviders.of(this).get(GroupQRCodeViewModel.class);
    }

    @Override
    public void onQRRefresh() {
        // The dialog warns that resetting invalidates previously shared QR codes. Only onResult
        // triggers the refresh, and cancelling does nothing.
        showCommDialog("重置二维码", "重置后之前分享的二维码将会失效，确定要重置吗？", "确定", true, new CommDialog.CommCallable() {
            @Override
            public void onResult() {
                viewModel.refreshQRCode();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Once request 1121 is granted, EasyPermissions calls this method again, so the save resumes
     * without a second tap.
     */
    @AfterPermissionGranted(1121)
    @Override
    public void onViewSaved() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            try {
                // Renders the kitGroupQrCodeParent view to an image. The success toast appears
                // only when that returns true, and an IOException is only printed.
                if (QRProvider.viewSaveToImage(this, binding.kitGroupQrCodeParent)) {
                    showSuccessToast("保存成功");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The request code here must stay 1121 to match the annotation above, or the automatic
            // retry will not fire.
            EasyPermissions.requestPermissions(this, "请求获取权限", 1121, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, EasyPermissions never learns the result and the annotated retry
        // is never called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
