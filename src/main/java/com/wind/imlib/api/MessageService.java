package com.wind.imlib.api;

import com.google.gson.JsonObject;
import com.wind.imlib.api.response.ApiResponse;
import com.wind.imlib.db.entity.CustomEmotionEntity;
import com.wind.imlib.db.entity.MessageEntity;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The server's calls on messages: send, the pull of the user's queue, read receipts, withdrawal, uploads and the
 * collected emotions.
 */
public interface MessageService {

    @POST("api/message/send")
    Observable<ApiResponse<String>> send(@Body MessageEntity message);

    /**
     * The events queued for the user after seq, each {seq, kind, data}; the server waits a while for one to come.
     */
    @GET("api/message/pull")
    Observable<ApiResponse<List<JsonObject>>> pull(@Query("seq") long seq);

    @POST("api/message/read")
    Observable<ApiResponse<String>> read(@Body Map<String, Object> request);

    /**
     * Withdraws a message to a user (user) or to a group (group).
     */
    @POST("api/message/withdraw/{kind}")
    Observable<ApiResponse<String>> withdraw(@Path("kind") String kind, @Body Object request);

    @POST("api/file/upload")
    Observable<ApiResponse<String>> upload(@Query("type") String type, @Body RequestBody file);

    /**
     * Lists (list), collects (collect) or deletes (delete) the user's emotions; the answer is those there are.
     */
    @POST("api/emotion/{action}")
    Observable<ApiResponse<List<CustomEmotionEntity>>> emotions(@Path("action") String action, @Body Object request);
}
