/*
 * Shows a chat file from its name, url and size extras and hands them to the view model, which
 * calls back with the local file once it has it. The file is then offered to any installed app
 * that views its type.
 */
package com.lanbevan.message.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.databinding.MessageActivityFileBinding;
import com.lanbevan.message.vm.KitFileViewModel;
import com.lanbevan.user.ui.activity.FriendBaseActivity;
import com.wind.imlib.WindClient;

import java.io.File;

/**
 * A file of a chat (url, name, size): downloaded, then opened by an app that views its kind.
 */
@Route(path = "/v20/file/content")
public class KitFileActivity extends FriendBaseActivity<MessageActivityFileBinding, KitFileViewModel> implements KitFileViewModel.onFileCallback {

    public KitFileActivity() {
        super(R.layout.message_activity_file, BR.KitFileVM, KitFileViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // Registered before the view model starts, so the view model can reach onFileOpen once the
        // file is ready.
        viewModel.setOnFileCallback(this);
        viewModel.initData(getIntent().getStringExtra("name"), getIntent().getStringExtra("url"), getIntent().getLongExtra("size", 0));
    }

    @Override
    public void onFileOpen(File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        // The file is shared as a content URI from the client's FileProvider authority, with read
        // permission granted, rather than as a file path.
        Intent view = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .setDataAndType(FileProvider.getUriForFile(this, WindClient.getInstance().getFileProvider(), file), type == null ? "*/*" : type);
        try {
            startActivity(view);
        } catch (ActivityNotFoundException e) {
            showErrorToast("没有能打开此文件的应用");
        }
    }
}
