// Stand-in for the OkGo HTTP library (not served): a GET sent by OkHttp, its body written to the callback's file.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final okhttp3.Request.Builder request;

    public GetRequest(String url) {
        request = new okhttp3.Request.Builder().url(url);
    }

    public GetRequest<T> tag(Object tag) {
        request.tag(tag);
        return this;
    }

    /**
     * Downloads into the callback's file, telling of the progress; a failed or cancelled download keeps no file.
     */
    public void execute(FileCallback callback) {
        callback.onStart((Request) this);
        OkGo.CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.file.delete();
                // The error Response carries no exception, unlike OkGo's, whose Response holds the
                // failure.
                MAIN.post(() -> callback.onError(new Response<>(null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException(response.message()));
                    return;
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = Files.newOutputStream(callback.file.toPath())) {
                    long length = response.body().contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        Progress progress = new Progress();
                        progress.fraction = (done += n) / (float) Math.max(length, done);
                        // Posts progress after every buffer read, while OkGo throttles its
                        // progress updates.
                        MAIN.post(() -> callback.downloadProgress(progress));
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                MAIN.post(() -> callback.onSuccess(new Response<File>(callback.file)));
            }
        });
    }
}
