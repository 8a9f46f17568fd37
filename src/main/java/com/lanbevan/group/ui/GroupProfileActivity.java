/*
 * Shows the profile of the group given by the routed gid, with members laid out in a five-column
 * grid. When the view model calls changeGroupAvatar, the activity opens Matisse to pick one image.
 * It then feeds that image to UCrop for a square crop and passes the cropped file to the view
 * model's changeGroupAvatar. The two steps are chained through onActivityResult by request code:
 * GROUP_PROFILE_AVATAR starts the crop and UCrop.REQUEST_CROP delivers the file.
 */
package com.lanbevan.group.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.databinding.KitActivityGroupProfileBinding;
import com.lanbevan.group.vm.GroupProfileViewModel;
import com.wind.imlib.WindClient;
import com.wind.imlib.connect.PathSource;
import com.wind.imlib.utils.UriUtils;
import com.wind.kit.common.WindActivity;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

@Route(path = "/group/profile")
public class GroupProfileActivity extends WindActivity<KitActivityGroupProfileBinding, GroupProfileViewModel>
        implements GroupProfileViewModel.GroupProfileCallable {

    /**
     * Request code for the image picker. It must differ from UCrop.REQUEST_CROP, which the crop
     * step uses.
     */
    public static final int GROUP_PROFILE_AVATAR = 3145;

    /**
     * Created in onCreate with stable ids and attached to the member grid. Its items come through
     * data binding rather than being set here.
     */
    private BindingRecyclerViewAdapter mAdapter;

    @Autowired(name = "gid")
    public long gid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must run before viewModel.onCreate(gid), otherwise the view model would be
        // started with 0.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initStatusBar(binding.toolbar, true);
        mAdapter = new BindingRecyclerViewAdapter();
        mAdapter.setHasStableIds(true);
        binding.kitGroupProfileManagerMemberList.setLayoutManager(new GridLayoutManager(this, 5));
        binding.kitGroupProfileManagerMemberList.setAdapter(mAdapter);
        // The view model is started with the group id before this activity is registered as its
        // callable.
        viewModel.onCreate(gid);
        viewModel.setCallable(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.kit_activity_group_profile;
    }

    @Override
    public int initVariableId() {
        return BR.GroupProfileVM;
    }

    @Override
    public GroupProfileViewModel initViewModel() {
        return ViewModelProviders.of(this).get(GroupProfileViewModel.class);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void changeGroupAvatar() {
        // The user picks one still image (JPEG, PNG, BMP or WEBP) with the camera option off, and
        // the picker returns with GROUP_PROFILE_AVATAR.
        Matisse.from(this)
                .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP))
                .countable(true)
                .showSingleMediaType(true)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, WindClient.getInstance().getFileProvider()))
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(GROUP_PROFILE_AVATAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the first leg: the picked image goes on to cropping. Results with a cancelled or
        // other resultCode fall through to the later branches.
        if (requestCode == GROUP_PROFILE_AVATAR && resultCode == RESULT_OK) {
            // maxSelectable(1) means only the first Uri is expected, and only that one is used.
            List<Uri> uris = Matisse.obtainResult(data);
            // A random UUID in the name gives every crop its own output file under
            // PathSource.getImageFiles(), so earlier avatars are not overwritten.
            Uri targetUri = Uri.fromFile(new File(PathSource.getImageFiles(), "avatar-" + UUID.randomUUID().toString() + ".png"));
            UCrop.Options options = new UCrop.Options();
            options.setHideBottomControls(true);
            options.setShowCropGrid(false);
            options.setShowCropFrame(false);
            options.setToolbarWidgetColor(Color.WHITE);
            options.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
            options.setCircleDimmedLayer(true);
            options.setCompressionFormat(Bitmap.CompressFormat.PNG);
            // The crop is locked to 1:1 and scaled down to at most 400×400. For example, a
            // 1200×900 photo is cropped to a square and written as a 400×400 PNG.
            Intent intent = UCrop.of(uris.get(0), targetUri).withAspectRatio(1, 1).withMaxResultSize(400, 400).withOptions(options).getIntent(this);

            startActivityForResult(intent, UCrop.REQUEST_CROP);
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            File avatarFile = UriUtils.getFile(this, UCrop.getOutput(data));
            viewModel.changeGroupAvatar(avatarFile);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            showErrorToast(UCrop.getError(data).getMessage());
        }
    }
}
