package com.wind.imlib.api;

import com.wind.imlib.api.response.ApiGroupJoinRequestResponse;
import com.wind.imlib.api.response.ApiGroupProfileResponse;
import com.wind.imlib.api.response.ApiResponse;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import io.reactivex.Observable;

/**
 * The server's calls on groups.
 */
public interface GroupService {

    /**
     * Reads (profile) or changes (create, update, announcement, invite, kick, admin, forbid, setting/NAME, top, owner,
     * request/approve, request/reject) a group; the answer is the group as the server now shows it to the caller.
     */
    @POST("api/group/{action}")
    Observable<ApiResponse<ApiGroupProfileResponse>> group(@Path(value = "action", encoded = true) String action, @Body Object request);

    /**
     * The calls that answer a text: qrcode and qrcode/reset (the QR code's token), join, message/withdraw.
     */
    @POST("api/group/{action}")
    Observable<ApiResponse<String>> groupText(@Path(value = "action", encoded = true) String action, @Body Object request);

    @POST("api/group/avatar")
    Observable<ApiResponse<ApiGroupProfileResponse>> changeGroupAvatar(@Query("groupId") long groupId, @Body RequestBody image);

    @GET("api/group/requests")
    Observable<ApiResponse<List<ApiGroupJoinRequestResponse>>> getJoinRequests();
}
