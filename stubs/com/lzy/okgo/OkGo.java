// Stand-in for the OkGo HTTP library (not served): its requests hand on to OkHttp.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;
import okhttp3.OkHttpClient;

public class OkGo {
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
