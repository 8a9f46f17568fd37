/*
 * Drives the main login screen: it shows a colored network-latency title and runs the WeChat
 * sign-in flow. wxLogin trades the authorization code for an access token and asks the server
 * whether the openid is already bound. KitWeChatFunction then picks either a direct login or a
 * registration path that zips the WeChat profile, its avatar re-hosted by
 * KitWeChatAvatarProxyDownLoadFunction, with the server's register config. Because the chain is
 * typed Object, the subscriber tells the outcomes apart with instanceof: a login response
 * authenticates and goes home, while a combined profile-and-config response starts registration on
 * the screen the config selects.
 */
package com.lanbevan.wind.vm;

import android.app.Application;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.wind.api.LoginService;
import com.lanbevan.wind.bean.WeChatSiteConfigResponse;
import com.wind.imlib.WindClient;
import com.wind.imlib.api.request.ApiCheckOpenIdRequest;
import com.wind.imlib.api.request.ApiLoginRequest;
import com.wind.imlib.api.request.ApiRegisterAccountRequest;
import com.wind.imlib.api.response.ApiLoginResponse;
import com.wind.imlib.api.response.ApiRegisterConfigResponse;
import com.wind.imlib.api.response.ApiResponse;
import com.wind.imlib.api.response.ApiWeChatAccessTokenResponse;
import com.wind.imlib.api.response.ApiWeChatUserInfoResponse;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.connect.http.transformer.ApiResponseTransformer;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class LoginViewModel extends BaseViewModel {

    public ObservableField<SpannableStringBuilder> title = new ObservableField<>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Builds the title as fixed text plus the latency in brackets; below 300 ms uses the normal
     * color, 300 ms and above the timeout color.
     */
    public void setPing(Integer time) {
        String pingTime = "(" + time + "ms)";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("网络延迟");
        builder.append(pingTime);
        int color;
        if (time < 300) {
            color = WindClient.getApp().getResources().getColor(com.wind.kit.R.color.kitPingNormalColor);
        } else {
            color = WindClient.getApp().getResources().getColor(com.wind.kit.R.color.kitPingTimeOutColor);
        }
        // Only the bracketed suffix is colored: for time 120 the text is 4 + 7 = 11 characters, so
        // the span covers 4 to 11.
        builder.setSpan(new ForegroundColorSpan(color), builder.length() - pingTime.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        title.set(builder);
    }


    public void wxLogin(String code) {

        // A fresh LoginService is created from the async Retrofit instance on every call.
        LoginService service = WindClient.getInstance().getHttpConnection()
                .getAsyncRetrofit().create(LoginService.class);

        // The app id comes from a string resource and the grant type is the fixed
        // "authorization_code"; network work runs on the io scheduler and results are observed on
        // the main thread, so the navigation in onNext happens on the UI thread.
        service.getWeChatAccessToken(WindClient.getApp().getResources().getString(com.lanbevan.wind.R.string.wx_app_id),
                code, "authorization_code")
                .flatMap(new Function<ApiWeChatAccessTokenResponse, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(ApiWeChatAccessTokenResponse apiWeChatAccessTokenResponse) throws Exception {
                        ApiCheckOpenIdRequest request = ApiCheckOpenIdRequest.ApiCheckOpenIdRequestBuilder.anApiCheckOpenIdRequest()
                                .withOpenid(apiWeChatAccessTokenResponse.getOpenid())
                                .build();
                        // The token response is handed to KitWeChatFunction along with the service
                        // because both later steps need its openid, and the profile step also
                        // needs its access token.
                        return service.checkOpenId(request).flatMap(new KitWeChatFunction(service, apiWeChatAccessTokenResponse));
                    }
                }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        // A WeChatSiteConfigResponse means the openid is not yet bound and the
                        // user must register.
                        if (o instanceof WeChatSiteConfigResponse) {

                            WeChatSiteConfigResponse
                                    response = (WeChatSiteConfigResponse) o;
                            ApiWeChatUserInfoResponse apiWeChatUserInfoResponse = response.getApiWeChatUserInfoResponse();

                            ApiRegisterConfigResponse configResponse = response.getConfigResponse();

                            // The builder carries the WeChat profile; its avatar is already the
                            // re-hosted URL set by KitWeChatAvatarProxyDownLoadFunction.
                            ApiRegisterAccountRequest.ApiRegisterAccountRequestBuilder apiRegisterAccountRequestBuilder = ApiRegisterAccountRequest.ApiRegisterAccountRequestBuilder.anApiRegisterAccountRequest()
                                    .withOpenid(apiWeChatUserInfoResponse.getOpenid())
                                    .withAvatar(apiWeChatUserInfoResponse.getHeadimgurl())
                                    .withName(apiWeChatUserInfoResponse.getNickname())
                                    .withSex(apiWeChatUserInfoResponse.getSex());

                            // Invite code takes priority: the phone flag tells the invite screen
                            // whether phone binding follows, and "ignore" is GONE when
                            // enableCheckInviteCode is 1, VISIBLE otherwise.
                            if (configResponse.getEnableInviteCode() == 1) {
                                ARouter.getInstance().build("/wind/kit/register/invite")
                                        .withParcelable("builder", apiRegisterAccountRequestBuilder)
                                        .withBoolean("phone", configResponse.getEnableCheckPhone() == 1)
                                        .withInt("ignore", configResponse.getEnableCheckInviteCode() == 1 ? View.GONE : View.VISIBLE)
                                        .navigation();

                                finishActivity();
                                //跳转到输入邀请码界面
                                return;
                            }

                            // Reached only without an invite step, so inviteCode is passed as
                            // empty.
                            if (configResponse.getEnableCheckPhone() == 1) {
                                //跳转到绑定手机号界面
                                ARouter.getInstance().build("/wind/kit/register/phone")
                                        .withParcelable("builder", apiRegisterAccountRequestBuilder)
                                        .withString("inviteCode", "")
                                        .navigation();
                                finishActivity();
                                return;
                            }

                            // Neither invite code nor phone check is enabled, so registration goes
                            // straight to the user-info screen.
                            ARouter.getInstance().build("/wind/kit/register/user/info")
                                    .withParcelable("builder", apiRegisterAccountRequestBuilder)
                                    .navigation();
                            finishActivity();

                        } else if (o instanceof ApiLoginResponse) {

                            // Bound openid: the server login result authenticates the client
                            // before the home route opens.
                            WindClient.getInstance().auth((ApiLoginResponse) o);
                            //直接登录微信
                            ARouter.getInstance().build("/home/kit/").navigation();
                            finishActivity();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            showErrorToast(((ApiException) e).getDisplayMessage());

                        }

                        // The activity is finished on any error; only ApiException shows a message
                        // first.
                        finishActivity();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Second stage of the WeChat chain: given the bound/unbound answer for an openid, returns
     * either the login stream or the registration-data stream, keeping the service and token
     * response it needs.
     */
    private static class KitWeChatFunction implements Function<ApiResponse<Boolean>, ObservableSource<?>> {
        private LoginService service;
        private ApiWeChatAccessTokenResponse apiWeChatAccessTokenResponse;

        public KitWeChatFunction(LoginService service, ApiWeChatAccessTokenResponse apiWeChatAccessTokenResponse) {
            this.service = service;
            this.apiWeChatAccessTokenResponse = apiWeChatAccessTokenResponse;
        }

        @Override
        public ObservableSource<?> apply(ApiResponse<Boolean> booleanApiResponse) throws Exception {

            // A data value of true means the openid is already bound to an account; a null data
            // value would fail on unboxing and reach onError.
            if (booleanApiResponse.getData()) {
                //直接调用登录接口
                ApiLoginRequest request = ApiLoginRequest.ApiLoginRequestBuilder.anApiLoginRequest()
                        .withLoginType(2)
                        .withOpenid(apiWeChatAccessTokenResponse.getOpenid())
                        .withSource("mobile")
                        .build();
                // Login type 2 with the openid and source "mobile"; handleResult2 unwraps the
                // response so the subscriber receives an ApiLoginResponse.
                return service.login(request).compose(ApiResponseTransformer.handleResult2());
            }


            //调用获取微信信息
            return Observable.zip(service.getWeChatUserInfo(apiWeChatAccessTokenResponse.getAccess_token(),
                    apiWeChatAccessTokenResponse.getOpenid())
                    .flatMap(new KitWeChatAvatarProxyDownLoadFunction(service)), service.registerConfig().compose(ApiResponseTransformer.handleResult1()), new BiFunction<ApiWeChatUserInfoResponse, Optional<ApiRegisterConfigResponse>, WeChatSiteConfigResponse>() {
                // zip waits for both the profile (after avatar re-hosting) and the register
                // config, then pairs them into one WeChatSiteConfigResponse.
                @Override
                public WeChatSiteConfigResponse apply(ApiWeChatUserInfoResponse apiWeChatUserInfoResponse, Optional<ApiRegisterConfigResponse> apiRegisterConfigResponseOptional) throws Exception {
                    WeChatSiteConfigResponse response = new WeChatSiteConfigResponse();
                    response.setApiWeChatUserInfoResponse(apiWeChatUserInfoResponse);
                    response.setConfigResponse(apiRegisterConfigResponseOptional.get());
                    return response;
                }
            });


        }


    }

    /**
     * Re-hosts the WeChat avatar through the server's proxy download and emits the profile with
     * its headimgurl replaced by the returned value.
     */
    private static class KitWeChatAvatarProxyDownLoadFunction implements Function<ApiWeChatUserInfoResponse, ObservableSource<ApiWeChatUserInfoResponse>> {
        private LoginService service;

        public KitWeChatAvatarProxyDownLoadFunction(LoginService service) {
            this.service = service;
        }

        @Override
        public ObservableSource<ApiWeChatUserInfoResponse> apply(ApiWeChatUserInfoResponse apiWeChatUserInfoResponse) throws Exception {
            return service.apiProxyDownloadFile("Head", apiWeChatUserInfoResponse.getHeadimgurl()).flatMap(new Function<ApiResponse<String>, Observable<ApiWeChatUserInfoResponse>>() {
                @Override
                public Observable<ApiWeChatUserInfoResponse> apply(ApiResponse<String> stringApiResponse) throws Exception {
                    String data = stringApiResponse.getData();
                    // The incoming profile object itself is changed, not a copy, and then
                    // re-emitted.
                    apiWeChatUserInfoResponse.setHeadimgurl(data);
                    return Observable.just(apiWeChatUserInfoResponse);
                }
            });
        }
    }


}
