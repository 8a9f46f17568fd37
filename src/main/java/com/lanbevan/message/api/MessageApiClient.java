package com.lanbevan.message.api;

import com.lanbevan.message.api.response.OpenGroupRedPackResponse;
import com.lanbevan.message.api.response.ZipMessageResponse;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.response.ApiResponse;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.callback.ApiObserver;
import com.wind.imlib.connect.http.transformer.ApiResponseTransformer;
import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * The message module's server calls; each observer is called on the main thread.
 */
public class MessageApiClient {

    interface Service {
        @POST("api/wallet/redpack/group/open")
        Observable<ApiResponse<OpenGroupRedPackResponse>> openGroupRedPack(@Body Map<String, Long> redPack);

        @POST("api/message/zip")
        Observable<ApiResponse<List<ZipMessageResponse>>> getZipMessages(@Body Map<String, List<String>> ids);
    }

    /**
     * Opens the group red pack (a share is the user's the first time, while any is left); answers it with its shares
     * taken.
     */
    public static void openGroupRedPack(long redPackId, ApiObserver<Optional<OpenGroupRedPackResponse>> observer) {
        KitApiClient.subscribe(KitApiClient.service(Service.class).openGroupRedPack(Collections.singletonMap("redPackId", redPackId))
                .compose(ApiResponseTransformer.handleResult1()), observer);
    }

    /**
     * The messages of a chat record, by their ids, as the server keeps them.
     */
    public static void getZipMessages(List<String> messageIds, Observer<List<ZipMessageResponse>> observer) {
        KitApiClient.subscribe(KitApiClient.service(Service.class).getZipMessages(Collections.singletonMap("messageIds", messageIds))
                .compose(ApiResponseTransformer.handleResult2()), observer);
    }
}
