/*
 * Binds the file screen. setVariable wires the download and stop buttons once, and executeBindings
 * redraws from the name, the size and three watched observables. The download button's label is
 * picked in order: a present file wins over a running download, and a running download shows its
 * percent. The progress bar and the stop button show only while downloading.
 */
package com.lanbevan.message.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.vm.KitFileViewModel;
import com.lanbevan.user.databinding.UserBinding;

/**
 * A file of a chat: its name and size, and its download (with its progress and a stop) or, once here, its opening.
 */
public class MessageActivityFileBinding extends UserBinding {
    private KitFileViewModel vm;

    public MessageActivityFileBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.KitFileVM) {
            return false;
        }
        vm = (KitFileViewModel) value;
        onClick(R.id.file_download, vm.onStartDownLoadClick);
        onClick(R.id.file_stop, vm.onStopDownLoadClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        text(0, R.id.file_name, vm.fileName);
        text(1, R.id.file_size, vm.size);
        updateRegistration(2, vm.fileExit);
        updateRegistration(3, vm.downloading);
        updateRegistration(4, vm.progressObservable);
        boolean downloading = vm.downloading.get();
        // For example, fileExit false, downloading true and progress 42 give the downloading label
        // followed by 42%.
        text(R.id.file_download, vm.fileExit.get() ? "用其他应用打开" : downloading ? "下载中 " + vm.progressObservable.get() + "%" : "下载");
        ((ProgressBar) view(R.id.file_progress)).setProgress(vm.progressObservable.get());
        shown(R.id.file_progress, downloading);
        shown(R.id.file_stop, downloading);
    }
}
