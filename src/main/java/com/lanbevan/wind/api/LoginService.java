package com.lanbevan.wind.api;

import com.wind.imlib.api.request.ApiCheckOpenIdRequest;
import com.wind.imlib.api.request.ApiLoginRequest;
import com.wind.imlib.api.response.ApiLoginResponse;
import com.wind.imlib.api.response.ApiRegisterConfigResponse;
import com.wind.imlib.api.response.ApiResponse;
import com.wind.imlib.api.response.ApiWeChatAccessTokenResponse;
import com.wind.imlib.api.response.ApiWeChatUserInfoResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginService {

    @GET("sns/oauth2/access_token")
    Observable<ApiWeChatAccessTokenResponse> getWeChatAccessToken(@Query("appid") String appid, @Query("secret") String secret,
                                                                  @Query("code") String code, @Query("grant_type") String grantType);

    @GET("sns/userinfo")
    Observable<ApiWeChatUserInfoResponse> getWeChatUserInfo(@Query("access_token") String accessToken, @Query("openid") String openid);

    @POST("api/login/openid/check")
    Observable<ApiResponse<Boolean>> checkOpenId(@Body ApiCheckOpenIdRequest request);

    @POST("api/login")
    Observable<ApiResponse<ApiLoginResponse>> login(@Body ApiLoginRequest request);

    @GET("api/register/config")
    Observable<ApiResponse<ApiRegisterConfigResponse>> registerConfig();

    @GET("api/file/proxy")
    Observable<ApiResponse<String>> apiProxyDownloadFile(@Query("type") String type, @Query("url") String url);
}
