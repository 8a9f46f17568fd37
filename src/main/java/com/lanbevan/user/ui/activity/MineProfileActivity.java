/*
 * Lets the signed-in user change their avatar, nickname and age. For the avatar,
 * onChangeMineAvatar checks storage and camera permissions and opens a one-image picker.
 * onActivityResult then sends the picked image to a square crop of at most 400x400 and uploads the
 * cropped file. Nickname and age each open the shared text-input route prefilled with the current
 * value, and the returned "result" string is checked before it is sent. All three updates share
 * one observer, which hands its subscription to the view model, shows a progress dialog and
 * reports success or the API error.
 */
package com.lanbevan.user.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.ActivityMineProfileBinding;
import com.lanbevan.user.vm.MineProfileViewModel;
import com.wind.imlib.WindClient;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.connect.PathSource;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.utils.UriUtils;
import com.wind.kit.common.WindActivity;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/mine/profile/setting")
public class MineProfileActivity extends WindActivity<ActivityMineProfileBinding, MineProfileViewModel>
        implements MineProfileViewModel.MineProfileCallable {
    /**
     * Request codes that onActivityResult uses to tell which launched screen returned; the crop
     * step uses UCrop.REQUEST_CROP instead of a constant of its own.
     */
    public static final int CHANGE_MINE_NAME = 1348;
    public static final int CHANGE_MINE_PROFILE = 436;
    public static final int CHANGE_MINE_AGE = 1349;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_mine_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(binding.toolbar, true);
    }

    @Override
    public void initParam() {
        super.initParam();
        // Registers this activity so the view model can call onChangeMineAvatar, onChangeMineName
        // and changeAge.
        viewModel.setCallable(this);
    }

    @Override
    public int initVariableId() {
        return BR.mineVM;
    }

    @Override
    public MineProfileViewModel initViewModel() {
        return ViewModelProviders.of(this).get(MineProfileViewModel.class);
    }


    /**
     * Once every permission asked for with code 1109 is granted, EasyPermissions calls this
     * annotated method again, so the picker opens without a second tap.
     */
    @Override
    @AfterPermissionGranted(1109)
    public void onChangeMineAvatar() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // The picker allows one still image (JPEG, PNG, BMP or WEBP) or a camera capture
            // written through the client's file provider; the selection returns under
            // CHANGE_MINE_PROFILE.
            Matisse.from(MineProfileActivity.this)
                    .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP))
                    .countable(true)
                    .showSingleMediaType(true)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, WindClient.getInstance().getFileProvider()))
                    .maxSelectable(1)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(CHANGE_MINE_PROFILE);
        } else {
            // The answer to this request reaches EasyPermissions through
            // onRequestPermissionsResult below.
            EasyPermissions.requestPermissions(this, "请求获取权限", 1109, permissions);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches are tried in order; the crop-error branch matches on the result code alone,
        // whatever the request code.
        if (requestCode == CHANGE_MINE_PROFILE
                && resultCode == RESULT_OK) {
            //获取图片返回地址
            List<Uri> uris = Matisse.obtainResult(data);
            // Each crop writes to a new file named avatar-<random UUID>.png in the image folder,
            // so one crop does not overwrite another.
            Uri destination = Uri.fromFile(new File(PathSource.getImageFiles(), "avatar-" + UUID.randomUUID().toString() + ".png"));
            //裁切参数
            UCrop.Options options = new UCrop.Options();
            options.setHideBottomControls(true);
            options.setShowCropGrid(false);
            options.setShowCropFrame(false);
            options.setToolbarWidgetColor(Color.WHITE);
            options.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
            // The circular dimmed layer only changes the preview; the output is still the square
            // area.
            options.setCircleDimmedLayer(true);
            // PNG output matches the .png extension of the destination file.
            options.setCompressionFormat(Bitmap.CompressFormat.PNG);

            // Index 0 is enough because the picker allows one selection. With ratio 1:1 and a
            // 400x400 cap, a 1200x900 photo is cropped square and scaled down to at most 400x400.
            Intent intent = UCrop.of(uris.get(0), destination)
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(400, 400)
                    .withOptions(options)
                    .getIntent(this);
            // The cropped result returns under UCrop.REQUEST_CROP and is handled by the next
            // branch.
            startActivityForResult(intent, UCrop.REQUEST_CROP);

        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            // Turns the crop output Uri into a File so it can be uploaded.
            File file = UriUtils.getFile(this, UCrop.getOutput(data));
            KitApiClient.changeMineAvatar(file, observer);

        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Shows the crop screen's error message.
            showErrorToast(UCrop.getError(data).getMessage());

        } else if (requestCode == CHANGE_MINE_NAME && resultCode == RESULT_OK) {
            String name = data.getStringExtra("result");
            // A null or empty name ends here without a request.
            if (TextUtils.isEmpty(name)) {
                return;
            }
            KitApiClient.changeMineName(name, observer);

        } else if (requestCode == CHANGE_MINE_AGE && resultCode == RESULT_OK) {
            String ageText = data.getStringExtra("result");
            if (TextUtils.isEmpty(ageText)) {
                return;
            }
            int age = 0;
            try {
                // "25" parses to 25; text such as "abc", "25.5" or a number beyond int range
                // throws, which shows the age error toast and stops.
                age = Integer.valueOf(ageText);
            } catch (Throwable throwable) {
                showErrorToast("请输入正确的年龄");
                return;
            }
            KitApiClient.changeMineAge(age, observer);
        }
    }


    /**
     * Shared by the avatar, name and age updates: onSubscribe passes the Disposable to the view
     * model's addSubscribe and opens the progress dialog, and onNext or onError closes it.
     */
    Observer<String> observer = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            viewModel.addSubscribe(d);
            showProgressDialog();
        }

        @Override
        public void onNext(String s) {
            showSuccessToast("修改成功");
            dismissProgressDialog();
        }

        @Override
        public void onError(Throwable e) {
            dismissProgressDialog();
            // Only an ApiException shows a message; any other error just closes the dialog.
            if (e instanceof ApiException) {
                showErrorToast(((ApiException) e).getDisplayMessage());
            }
        }

        @Override
        public void onComplete() {
        }
    };


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's home button closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing the results to EasyPermissions is what lets it call the @AfterPermissionGranted
        // method once access is granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onChangeMineName(String name) {
        // Opens the shared input route prefilled with the current name from viewModel.mine; its
        // "result" extra returns under CHANGE_MINE_NAME.
        ARouter.getInstance().build("/v10/input/comm")
                .withString("title", "修改昵称")
                .withString("hint", "请输入新昵称")
                .withString("content", viewModel.mine.get().getName())
                .withString("tips", "")
                .navigation(this, CHANGE_MINE_NAME, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {

                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        super.onLost(postcard);

                    }

                    @Override
                    public void onFound(Postcard postcard) {
                        super.onFound(postcard);
                    }
                });
    }

    @Override
    public void changeAge() {
        // Same input route for age; the int is turned into prefill text by appending "", so 25
        // becomes "25", and the reply is parsed in onActivityResult.
        ARouter.getInstance().build("/v10/input/comm")
                .withString("title", "修改年龄")
                .withString("hint", "请输入年龄")
                .withString("content", viewModel.mine.get().getAge() + "")
                .withString("tips", "")
                .navigation(this, CHANGE_MINE_AGE, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {

                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        super.onLost(postcard);

                    }

                    @Override
                    public void onFound(Postcard postcard) {
                        super.onFound(postcard);
                    }
                });
    }
}
