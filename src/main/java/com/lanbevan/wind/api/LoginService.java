/*
 * Declares the HTTP calls for signing in, registering, recovering a password, moving files and
 * reading a WeChat profile, as a Retrofit interface. Each method returns an RxJava Observable that
 * sends its request when subscribed and emits the converted response body. Paths carry no host, so
 * they resolve against the base URL of whichever Retrofit instance creates the service. Calls
 * under api/ wrap their payload in ApiResponse, while the two sns calls return WeChat's own body
 * types. The reset body extends the verify body, so a password reset resends the verification
 * fields along with the new password.
 */
package com.lanbevan.wind.api;

import com.lanbevan.wind.api.request.ApiCheckInviteCodeRequest;
import com.lanbevan.wind.api.request.ApiCheckPhoneCodeRequest;
import com.lanbevan.wind.api.request.ApiForgetPasswordCheckAccountRequest;
import com.lanbevan.wind.api.request.ApiForgetPasswordVerifyQuestionRequest;
import com.lanbevan.wind.api.request.ApiLoginByPhoneRequest;
import com.lanbevan.wind.api.request.ApiResetPasswordRequest;
import com.lanbevan.wind.api.response.ApiForgetPasswordCheckAccountResponse;
import com.wind.imlib.api.request.ApiCheckOpenIdRequest;
import com.wind.imlib.api.request.ApiLoginRequest;
import com.wind.imlib.api.request.ApiRegisterAccountRequest;
import com.wind.imlib.api.request.ApiRegisterCheckAccountRequest;
import com.wind.imlib.api.response.ApiDefaultAvatarResponse;
import com.wind.imlib.api.response.ApiLoginResponse;
import com.wind.imlib.api.response.ApiRegisterConfigResponse;
import com.wind.imlib.api.response.ApiResponse;
import com.wind.imlib.api.response.ApiWeChatAccessTokenResponse;
import com.wind.imlib.api.response.ApiWeChatUserInfoResponse;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

import io.reactivex.Observable;

public interface LoginService {

    /**
     * First OAuth step: trades the one-time authorization code for the access token and openid
     * that getWeChatUserInfo takes.
     */
    @GET("sns/oauth2/access_token")
    Observable<ApiWeChatAccessTokenResponse> getWeChatAccessToken(@Query("appid") String appid, @Query("code") String code, @Query("grant_type") String grantType);

    @GET("sns/userinfo")
    Observable<ApiWeChatUserInfoResponse> getWeChatUserInfo(@Query("access_token") String accessToken, @Query("openid") String openid);

    @POST("api/login/openid/check")
    Observable<ApiResponse<Boolean>> checkOpenId(@Body ApiCheckOpenIdRequest request);

    @POST("api/login")
    Observable<ApiResponse<ApiLoginResponse>> login(@Body ApiLoginRequest request);

    @GET("api/register/config")
    Observable<ApiResponse<ApiRegisterConfigResponse>> registerConfig();

    /**
     * Both values travel as query parameters, which Retrofit URL-encodes, so a full remote URL can
     * be passed as url; a null argument drops that parameter from the query.
     */
    @GET("api/file/proxy")
    Observable<ApiResponse<String>> apiProxyDownloadFile(@Query("type") String type, @Query("url") String url);

    @POST("api/login/phone")
    Observable<ApiResponse<ApiLoginResponse>> loginByPhone(@Body ApiLoginByPhoneRequest request);

    @GET("api/sms/login")
    Observable<ApiResponse<String>> getLoginPhoneCode(@Query("phone") String phone);

    @GET("api/sms/register")
    Observable<ApiResponse<String>> getRegisterPhoneCode(@Query("phone") String phone);

    @POST("api/sms/check")
    Observable<ApiResponse<String>> checkPhoneCode(@Body ApiCheckPhoneCodeRequest request);

    /**
     * The payload is declared as Object, so no typed result is parsed from the wrapper.
     */
    @POST("api/register/account/check")
    Observable<ApiResponse<Object>> checkAccount(@Body ApiRegisterCheckAccountRequest request);

    @POST("api/register/invite/check")
    Observable<ApiResponse<String>> checkInviteCode(@Body ApiCheckInviteCodeRequest request);

    @POST("api/register")
    Observable<ApiResponse<ApiLoginResponse>> register(@Body ApiRegisterAccountRequest request);

    /**
     * Takes the same body type as register but posts it to the openid route.
     */
    @POST("api/register/openid")
    Observable<ApiResponse<ApiLoginResponse>> registerOpenId(@Body ApiRegisterAccountRequest request);

    @GET("api/avatar/default")
    Observable<ApiResponse<List<ApiDefaultAvatarResponse>>> getDefaultAvatar();

    /**
     * The RequestBody is sent unchanged, so its media type is whatever the caller gave it; the
     * upload type goes in the query string, not the body.
     */
    @POST("api/file/upload")
    Observable<ApiResponse<String>> uploadFile(@Query("type") String type, @Body RequestBody file);

    @POST("api/password/forget/account")
    Observable<ApiResponse<ApiForgetPasswordCheckAccountResponse>> forgetPasswordCheckAccount(@Body ApiForgetPasswordCheckAccountRequest request);

    @POST("api/password/forget/verify")
    Observable<ApiResponse<String>> forgetPasswordVerifyQuestion(@Body ApiForgetPasswordVerifyQuestionRequest request);

    @POST("api/password/forget/reset")
    Observable<ApiResponse<String>> resetPassword(@Body ApiResetPasswordRequest request);

    @GET("api/ping")
    Observable<ApiResponse<Object>> ping();
}
