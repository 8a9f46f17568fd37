/*
 * Calls the home module's three server endpoints: protocol text, sign-in check and daily sign-in.
 * Each call goes through a Retrofit service built from the shared async connection. The
 * ApiResponse is unwrapped by a transformer, and the result is delivered to the observer on the
 * main thread, so observers may touch views directly.
 */
package com.lanbevan.home.api;

import com.lanbevan.home.api.response.ApiHomeProtocolResponse;
import com.wind.imlib.WindClient;
import com.wind.imlib.api.response.ApiResponse;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.callback.ApiObserver;
import com.wind.imlib.connect.http.transformer.ApiResponseTransformer;
import retrofit2.http.GET;
import retrofit2.http.POST;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class HomeApiClient {

    public static void getProtocol(ApiObserver<Optional<ApiHomeProtocolResponse>> observer) {
        service().getProtocol().compose(ApiResponseTransformer.handleResult1())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void checkSignIn(Observer<Optional<Boolean>> observer) {
        service().checkSignIn().compose(ApiResponseTransformer.handleResult1())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Signs today in; answers how many days the user has signed.
     */
    public static void signIn(Observer<Integer> observer) {
        // Unlike the other two calls, this one uses handleResult2, and the observer receives a
        // bare Integer rather than an Optional.
        service().signIn().compose(ApiResponseTransformer.handleResult2())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static HomeService service() {
        // A new service proxy is created on every call; nothing is cached here.
        return WindClient.getInstance().getHttpConnection().getAsyncRetrofit().create(HomeService.class);
    }

    public interface HomeService {
        /**
         * These paths are relative to the shared Retrofit instance's base URL.
         */
        @GET("api/protocol")
        Observable<ApiResponse<ApiHomeProtocolResponse>> getProtocol();

        @GET("api/sign/check")
        Observable<ApiResponse<Boolean>> checkSignIn();

        @POST("api/sign/in")
        Observable<ApiResponse<Integer>> signIn();
    }
}
