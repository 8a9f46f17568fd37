package com.lanbevan.home.api;

import com.wind.imlib.WindClient;
import com.wind.imlib.api.response.ApiResponse;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.callback.ApiObserver;
import com.wind.imlib.connect.http.transformer.ApiResponseTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.http.GET;

public class HomeApiClient {

    public static void checkSignIn(ApiObserver<Optional<Boolean>> observer) {
        service().checkSignIn().compose(ApiResponseTransformer.handleResult1())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static HomeService service() {
        return WindClient.getInstance().getHttpConnection().getAsyncRetrofit().create(HomeService.class);
    }

    public interface HomeService {
        @GET("api/sign/check")
        Observable<ApiResponse<Boolean>> checkSignIn();
    }
}
