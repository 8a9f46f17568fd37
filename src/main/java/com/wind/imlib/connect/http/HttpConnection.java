/*
 * Builds one Retrofit for the IM server's HTTP API on an OkHttp client whose interceptor adds a
 * token header to every request, reading TokenManager.getToken() at send time so a new token
 * applies without rebuilding the client.
 */
package com.wind.imlib.connect.http;

import com.wind.imlib.connect.TokenManager;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HTTP side of the IM server: every call carries the session token.
 */
public class HttpConnection {
    private final Retrofit asyncRetrofit;

    public HttpConnection(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("token", TokenManager.getToken()).build()))
                .build();
        // createAsync makes each Rx call go through OkHttp's asynchronous enqueue, so subscribers
        // need no subscribeOn for the network call itself.
        asyncRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .build();
    }

    public Retrofit getAsyncRetrofit() {
        return asyncRetrofit;
    }
}
