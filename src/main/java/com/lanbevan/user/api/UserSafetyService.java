/*
 * Declares Retrofit calls for the safety screens; each returns an RxJava Observable whose request
 * is sent when it is subscribed, and the server's answer arrives wrapped in ApiResponse.
 */
package com.lanbevan.user.api;

import com.lanbevan.user.api.request.ApiCheckLoginPasswordRequest;
import com.lanbevan.user.api.request.ApiReportRequest;
import com.wind.imlib.api.response.ApiResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.Map;

import io.reactivex.Observable;

/**
 * The server calls of reports, the login password check and the pay password.
 */
public interface UserSafetyService {

    @POST("api/report")
    Observable<ApiResponse<String>> report(@Body ApiReportRequest request);

    @POST("api/user/password/check")
    Observable<ApiResponse<Boolean>> checkLoginPassword(@Body ApiCheckLoginPasswordRequest request);

    /**
     * Takes an untyped field map as the body, so the caller decides which keys the server
     * receives.
     */
    @POST("api/pay/password/set")
    Observable<ApiResponse<String>> setPayPassword(@Body Map<String, Object> fields);
}
