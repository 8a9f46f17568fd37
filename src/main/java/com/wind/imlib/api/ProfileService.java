/*
 * Declares the Retrofit calls for the signed-in user's own settings. Each call returns an RxJava
 * Observable of the server's ApiResponse wrapper, so no request goes out until a caller
 * subscribes.
 */
package com.wind.imlib.api;

import com.wind.imlib.api.request.ApiSafetyChangePasswordRequest;
import com.wind.imlib.api.request.ApiSecretProtectionVerifyRequest;
import com.wind.imlib.api.request.UserSafetyQuestionRequest;
import com.wind.imlib.api.response.ApiDiscoverV2Response;
import com.wind.imlib.api.response.ApiLoginResponse;
import com.wind.imlib.api.response.ApiResponse;
import com.wind.imlib.api.response.ApiSafetyQuestionResponse;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.Map;

import io.reactivex.Observable;

/**
 * The server calls of the user's own profile, login password, security question and the discover settings.
 */
public interface ProfileService {

    /**
     * The image travels as a raw RequestBody, so the caller picks its media type. The reply
     * carries the updated account as an ApiLoginResponse.
     */
    @POST("api/user/avatar")
    Observable<ApiResponse<ApiLoginResponse>> changeMineAvatar(@Body RequestBody image);

    /**
     * Only the entries the caller puts in the map go into the body, so one call can change any
     * subset of the profile fields.
     */
    @POST("api/user/update")
    Observable<ApiResponse<ApiLoginResponse>> changeMine(@Body Map<String, Object> fields);

    @POST("api/user/password/change")
    Observable<ApiResponse<String>> changePassword(@Body ApiSafetyChangePasswordRequest request);

    @GET("api/user/safety/question")
    Observable<ApiResponse<ApiSafetyQuestionResponse>> getUserSafetyQuestion();

    @POST("api/password/forget/verify")
    Observable<ApiResponse<String>> verifySecretQuestion(@Body ApiSecretProtectionVerifyRequest request);

    @POST("api/user/safety/question/update")
    Observable<ApiResponse<String>> updateUserSafetyQuestion(@Body UserSafetyQuestionRequest request);

    @GET("api/discover/v2")
    Observable<ApiResponse<ApiDiscoverV2Response>> getDiscoverWebsV2();
}
