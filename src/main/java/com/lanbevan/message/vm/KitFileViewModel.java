/*
 * Backs a file message screen. Given a name, a remote path and a byte size, it reports whether the
 * file already exists in the local files directory, shows a readable size, and downloads or opens
 * the file on click. Both download and open resolve the name through localFile, so a name that
 * resolves outside that directory is neither fetched nor opened. The download request is tagged
 * with the remote path, and the stop click cancels by that tag. Opening is handed to whatever
 * onFileCallback the screen has registered.
 */
package com.lanbevan.message.vm;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.wind.imlib.WindClient;
import com.wind.imlib.connect.PathSource;
import com.wind.imlib.utils.FileUtils;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class KitFileViewModel extends BaseViewModel {
    public ObservableField<String> fileName = new ObservableField<>();//文件名
    /**
     * Relative path appended to the client's file base URL. It is also the tag used to cancel the
     * download.
     */
    private String url;//下载地址
    public ObservableField<Boolean> fileExit = new ObservableField<>(false);//文件是否存在于本地
    public ObservableField<Boolean> downloading = new ObservableField<>(false);//是否是下载过程中
    public ObservableField<String> size = new ObservableField<>();//文件大小
    public ObservableInt progressObservable = new ObservableInt();//进度

    public final View.OnClickListener onStartDownLoadClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A local copy that already exists is opened instead of downloaded again.
            if (fileExit.get()) {
                openFile();
                return;
            }
            // Rejects a missing name, or one whose canonical path leaves the files directory,
            // before any request is made.
            if (localFile(fileName.get()) == null) {
                return;
            }
            GetRequest<File> request = OkGo.<File>get(WindClient.getInstance().getFileUrl() + url)
                    .tag(url);


            // Saves into the same directory and name that localFile checks, so fileExit and
            // openFile both see the finished file.
            request
                    .execute(new FileCallback(PathSource.getFileFiles().getPath(), fileName.get()) {
                        @Override
                        public void onSuccess(Response<File> response) {
                            downloading.set(false);
                            fileExit.set(true);
                            FileUtils.notifySystemToScan(response.body());
                        }

                        @Override
                        public void onStart(Request<File, ? extends Request> request) {
                            super.onStart(request);
                            downloading.set(true);
                        }

                        @Override
                        public void onError(Response<File> response) {
                            super.onError(response);
                            downloading.set(false);
                        }

                        @Override
                        public void downloadProgress(Progress progress) {
                            super.downloadProgress(progress);
                            // Converts the 0..1 fraction into a whole percent by truncating. For
                            // example, 0.456 becomes 45.
                            progressObservable.set((int) (progress.fraction * 100));
                        }
                    });
        }
    };

    public View.OnClickListener onStopDownLoadClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancels the request by the same tag set in the start click.
            OkGo.cancelTag(WindClient.getInstance().getHttpClient(), url);
        }
    };

    public KitFileViewModel(Application application) {
        super(application);
    }

    /**
     * Must run before either click, since both clicks read the fileName and url set here.
     */
    public void initData(String fileName, String url, long size) {
        this.fileName.set(fileName);
        this.url = url;
        File file = localFile(fileName);
        if (file != null && file.exists()) {
            this.fileExit.set(true);
        } else {
            this.fileExit.set(false);
        }
        //保留两位小数
        DecimalFormat df = new DecimalFormat("0.00");

        //转化下存储单位
        //1GB = 1024*1024*1024 字节 = 1073741824
        //1MB = 1024*1024 字节 = 1048576
        //1KB = 1024 字节 = 1024
        String b = size + "B   ";

        // Integer division picks the largest unit that is at least 1, then float division keeps
        // the fraction. For example, 1536 bytes gives 1.50KB, 5242880 gives 5.00MB, and 512 stays
        // 512B.
        if (size / 1073741824 >= 1) {
            b = df.format(size / 1073741824f) + "GB   ";
        } else if (size / 1048576 >= 1) {
            b = df.format(size / 1048576f) + "MB   ";
        } else if (size / 1024 >= 1) {
            b = df.format(size / 1024f) + "KB   ";
        }
        this.size.set("文件大小:" + b);
    }

    public void openFile() {
        File file = localFile(fileName.get());
        // Does nothing when the file is missing or no callback is registered.
        if (file == null || !file.exists()) return;
        if (mOnFileCallback != null) {
            mOnFileCallback.onFileOpen(file);
        }
    }

    /**
     * Returns the file only when its canonical path starts with the directory's canonical path
     * plus a separator. For example, "a/../b.pdf" is kept while "../b.pdf" yields null. A null
     * name and any IOException also give null.
     */
    private File localFile(String name) {
        if (name == null) return null;
        File dir = PathSource.getFileFiles();
        File file = new File(dir, name);
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    public onFileCallback mOnFileCallback;

    public void setOnFileCallback(onFileCallback onFileCallback) {
        mOnFileCallback = onFileCallback;
    }

    public interface onFileCallback {
        void onFileOpen(File file);
    }
}
