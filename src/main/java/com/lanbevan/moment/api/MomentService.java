package com.lanbevan.moment.api;

import com.lanbevan.moment.api.response.MomentResponse;
import com.wind.imlib.api.response.ApiLoginResponse;
import com.wind.imlib.api.response.ApiResponse;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The server's calls on moments and the moment cover.
 */
public interface MomentService {

    @POST("api/moment/list")
    Observable<ApiResponse<List<MomentResponse>>> getMoments(@Body Map<String, Long> page);

    /**
     * Reads (info) or changes (like, comment, comment/delete) one moment; the answer is the moment as it now is.
     */
    @POST("api/moment/{action}")
    Observable<ApiResponse<MomentResponse>> moment(@Path(value = "action", encoded = true) String action, @Body Object request);

    @POST("api/moment/delete")
    Observable<ApiResponse<String>> deleteMoment(@Body Map<String, Long> moment);

    @POST("api/moment/post")
    Observable<ApiResponse<MomentResponse.MomentBean>> postMoment(@Body Map<String, String> moment);

    @POST("api/moment/cover")
    Observable<ApiResponse<ApiLoginResponse>> changeCover(@Body RequestBody image);

    @POST("api/file/upload")
    Observable<ApiResponse<String>> upload(@Query("type") String type, @Body RequestBody file);
}
