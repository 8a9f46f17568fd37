/*
 * Collects files for a new moment. Files come either from a multi-pick, limited to the view
 * model's remaining room, or from the camera, which writes to cameraFile; both results reach
 * viewModel.putSelectImage. The camera path first asks for the CAMERA permission and runs again
 * through EasyPermissions once it is granted.
 */
package com.lanbevan.moment.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.moment.BR;
import com.lanbevan.moment.R;
import com.lanbevan.moment.databinding.MomentActivityPostBinding;
import com.lanbevan.moment.vm.MomentPostViewModel;
import com.wind.imlib.WindClient;
import com.wind.imlib.connect.PathSource;
import com.wind.imlib.utils.UriUtils;
import com.wind.kit.common.WindActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Posts a moment: text with up to nine images, or one video; "isOpenCamera" starts with a photo. The new
 * moment's id goes back as "momentId".
 */
@Route(path = "/moment/post/")
public class MomentPostActivity extends WindActivity<MomentActivityPostBinding, MomentPostViewModel> implements MomentPostViewModel.MomentPostListener {
    private static final int PICK = 603;
    private static final int CAMERA = 604;
    /**
     * Set by takePhoto and read back when the camera result arrives, possibly in a recreated
     * activity.
     */
    private File cameraFile;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.moment_activity_post;
    }

    @Override
    public int initVariableId() {
        return BR.MomentPostVM;
    }

    @Override
    public MomentPostViewModel initViewModel() {
        return ViewModelProviders.of(this).get(MomentPostViewModel.class);
    }

    @Override
    public void initData() {
        initStatusBar(binding.toolbar, true);
        viewModel.setMomentPostListener(this);
        // With the extra set, the camera starts as soon as the screen is set up.
        if (getIntent().getBooleanExtra("isOpenCamera", false)) {
            takePhoto();
        }
    }

    /**
     * The photo's file outlives a recreated screen, as while the camera app is open.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so it fits the bundle as it is; a null cameraFile is saved as
        // null.
        outState.putSerializable("cameraFile", cameraFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this only when there is saved state, so this brings back the file chosen
        // before recreation.
        cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
    }

    /**
     * The camera writes the photo to a new file of the app's, which the FileProvider lends it.
     */
    @AfterPermissionGranted(CAMERA)
    public void takePhoto() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // Without the permission, the request goes out and this call ends; EasyPermissions
            // calls takePhoto again once the permission is granted.
            EasyPermissions.requestPermissions(this, "请求获取权限", CAMERA, Manifest.permission.CAMERA);
            return;
        }
        // A random UUID name gives each shot a new file in the image folder.
        cameraFile = new File(PathSource.getImageFiles(), UUID.randomUUID() + ".jpg");
        Uri output = FileProvider.getUriForFile(this, WindClient.getInstance().getFileProvider(), cameraFile);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions run the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The add cell (an empty path) picks more files; a picked file is shown.
     */
    @Override
    public void onImageClick(File imageFile) {
        if (imageFile.getPath().isEmpty()) {
            Matisse.from(this).choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP, MimeType.MP4))
                    .maxSelectable(viewModel.getRemainSize()).forResult(PICK);
        } else {
            // A picked file opens alone in the image pager, from its path.
            MomentMainActivity.openImages(this, new ArrayList<>(Collections.singletonList(imageFile.getPath())), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK) {
            List<File> files = new ArrayList<>();
            for (Uri uri : Matisse.obtainResult(data)) {
                // Each picked uri becomes a File, in picking order.
                files.add(UriUtils.getFile(this, uri));
            }
            viewModel.putSelectImage(files);
        } else if (requestCode == CAMERA) {
            // The camera result carries no file of its own; the photo is the cameraFile chosen
            // before launch.
            viewModel.putSelectImage(Collections.singletonList(cameraFile));
        }
    }

    @Override
    public void onPostSuccess(long id) {
        // MomentMainActivity reads this extra to load the new moment.
        setResult(RESULT_OK, new Intent().putExtra("momentId", id));
        finish();
    }
}
