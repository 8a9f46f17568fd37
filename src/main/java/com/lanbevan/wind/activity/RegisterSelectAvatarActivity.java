/*
 * Lets the user pick an avatar and returns the chosen address to the calling screen. The view
 * model asks, through the listener interface, to open the gallery or to finish. A gallery pick is
 * read into memory and uploaded, and the server's address goes back into the view model. A finish
 * puts the address into the result and closes the screen.
 */
package com.lanbevan.wind.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.api.KitApiLoginClient;
import com.lanbevan.wind.databinding.WindActivityRegisterSelectAvatarBinding;
import com.lanbevan.wind.vm.RegisterSelectAvatarViewModel;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.common.WindActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import okio.Okio;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumSet;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@Route(path = "/wind/kit/register/avatar")
public class RegisterSelectAvatarActivity extends WindActivity<WindActivityRegisterSelectAvatarBinding, RegisterSelectAvatarViewModel> implements RegisterSelectAvatarViewModel.OnSelectAvatarListener {
    /**
     * Request code for the gallery picker, which onActivityResult checks before reading the
     * result.
     */
    private static final int PICK_IMAGE = 1202;

    @Autowired(name = "url")
    public String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.wind_activity_register_select_avatar;
    }

    @Override
    public int initVariableId() {
        return BR.RegisterSelectAvatarVM;
    }

    @Override
    public RegisterSelectAvatarViewModel initViewModel() {
        return ViewModelProviders.of(this).get(RegisterSelectAvatarViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // The url from the caller goes to the view model, which may treat it as the current
        // selection.
        viewModel.initData(url);
        viewModel.setAvatarListener(this);
    }

    @Override
    public void onSelectAvatar() {
        // Only JPEG and PNG images can be picked, and only one at a time.
        Matisse.from(this).choose(EnumSet.of(MimeType.JPEG, MimeType.PNG)).maxSelectable(1).forResult(PICK_IMAGE);
    }

    @Override
    public void onSelectAvatarFinish(String url) {
        // The caller reads the address back under the "url" key.
        setResult(RESULT_OK, new Intent().putExtra("url", url));
        finish();
    }

    /**
     * The picked image is uploaded, and its address on the server becomes the selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result for some other request leaves uris null, and the check
        // below turns both into an early return.
        List<Uri> uris = resultCode == RESULT_OK && requestCode == PICK_IMAGE ? Matisse.obtainResult(data) : null;
        if (uris == null || uris.isEmpty()) {
            return;
        }
        byte[] image;
        // Only the first uri is read, matching the single-pick limit; the stream is closed when
        // the block ends, even after a failed read.
        try (InputStream in = getContentResolver().openInputStream(uris.get(0))) {
            // The whole file is loaded into one byte array, because the upload takes the image as
            // a request body.
            image = Okio.buffer(Okio.source(in)).readByteArray();
        } catch (IOException e) {
            showErrorToast("读取图片失败");
            return;
        }
        KitApiLoginClient.uploadAvatar(image, new Observer<Optional<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The dialog opens as soon as the upload is subscribed and stays up until onError
                // or onComplete dismisses it.
                showProgressDialog();
            }

            @Override
            public void onNext(Optional<String> uploaded) {
                // The address the server returns is handed to the view model to be used as the
                // selection.
                viewModel.onAvatarClick(uploaded.get());
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                // Errors that are not an ApiException close the dialog but show no message.
                if (e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }
}
