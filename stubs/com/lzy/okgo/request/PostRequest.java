// Stand-in for the OkGo HTTP library (not served): a multipart POST of the files given as params, sent by OkHttp.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;

import io.reactivex.Observable;

public class PostRequest<T> {
    private final String url;
    /**
     * Always multipart, while OkGo sends text params url-encoded unless files are added or
     * multipart is forced.
     */
    private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private Converter<T> converter;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> params(String key, String value) {
        body.addFormDataPart(key, value);
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        body.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return this;
    }

    public PostRequest<T> converter(Converter<T> converter) {
        this.converter = converter;
        return this;
    }

    /**
     * The adapter argument is ignored.
     */
    public Observable<Response<T>> adapt(ObservableResponse<T> adapter) {
        return Observable.fromCallable(() -> {
            try (okhttp3.Response response = OkGo.CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).execute()) {
                return new Response<>(converter.convertResponse(response));
            }
        });
    }
}
