/*
 * Turns each login, password-reset and registration request of LoginService into an RxJava chain
 * and subscribes the caller's observer to it. Every call builds a fresh service proxy from
 * WindClient's async Retrofit, so the class keeps no state between calls. Most chains pass the raw
 * response through ApiResponseTransformer: handleResult1 where the observer takes an Optional,
 * handleResult2 where it takes the bare response. Two calls do more: the login code request turns
 * into a countdown, and the account check is paired with the registration config.
 */
package com.lanbevan.wind.api;

import com.lanbevan.wind.api.request.ApiCheckInviteCodeRequest;
import com.lanbevan.wind.api.request.ApiCheckPhoneCodeRequest;
import com.lanbevan.wind.api.request.ApiForgetPasswordCheckAccountRequest;
import com.lanbevan.wind.api.request.ApiForgetPasswordVerifyQuestionRequest;
import com.lanbevan.wind.api.request.ApiLoginByPhoneRequest;
import com.lanbevan.wind.api.request.ApiResetPasswordRequest;
import com.lanbevan.wind.api.response.ApiForgetPasswordCheckAccountResponse;
import com.wind.imlib.WindClient;
import com.wind.imlib.api.request.ApiRegisterAccountRequest;
import com.wind.imlib.api.request.ApiRegisterCheckAccountRequest;
import com.wind.imlib.api.response.ApiDefaultAvatarResponse;
import com.wind.imlib.api.response.ApiLoginResponse;
import com.wind.imlib.api.response.RegisterConfig;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.connect.http.transformer.ApiResponseTransformer;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * The login module's server calls; each observer is called on the main thread.
 */
public class KitApiLoginClient {
    /**
     * Seconds the user must wait before asking for another login code; the countdown starts from
     * this value.
     */
    private static final int PHONE_CODE_SECONDS = 60;

    /**
     * A new proxy on each call, so a change to the client's Retrofit instance takes effect on the
     * next request.
     */
    private static LoginService service() {
        return WindClient.getInstance().getHttpConnection().getAsyncRetrofit().create(LoginService.class);
    }

    /**
     * Times a round trip to the server, in milliseconds; a failed one is not reported.
     */
    public static void ping(Consumer<Integer> onTime) {
        // nanoTime is monotonic, so a change to the wall clock during the request can't skew the
        // result.
        long start = System.nanoTime();
        // The time is taken after the switch to the main thread, so a busy main thread adds to it.
        // The empty error handler drops failures; without one, RxJava would send the error to its
        // global handler.
        service().ping().observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onTime.accept((int) TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)), error -> {
                });
    }

    private static <T> void subscribe(Observable<T> observable, Observer<T> observer) {
        // Only delivery is moved to the main thread; where the request itself runs depends on the
        // observable passed in.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Sends a login SMS code, then counts the seconds until another may be asked for, down to 0.
     */
    public static void getLoginPhoneCode(String phone, Observer<Long> observer) {
        // The countdown begins only after the code has been sent; if sending fails, the observer
        // gets the error and no count. intervalRange(0, 61, 0, 1 s) emits 0 at once, then 1 to 60
        // a second apart, and the map turns these into 60, 59, … 0 before completing.
        subscribe(service().getLoginPhoneCode(phone).compose(ApiResponseTransformer.handleResult1())
                .flatMap(sent -> Observable.intervalRange(0, PHONE_CODE_SECONDS + 1, 0, 1, TimeUnit.SECONDS))
                .map(elapsed -> PHONE_CODE_SECONDS - elapsed), observer);
    }

    public static void loginByPhone(ApiLoginByPhoneRequest request, Observer<ApiLoginResponse> observer) {
        subscribe(service().loginByPhone(request).compose(ApiResponseTransformer.handleResult2()), observer);
    }

    public static void forgetPasswordCheckAccount(ApiForgetPasswordCheckAccountRequest request,
                                                  Observer<Optional<ApiForgetPasswordCheckAccountResponse>> observer) {
        subscribe(service().forgetPasswordCheckAccount(request).compose(ApiResponseTransformer.handleResult1()), observer);
    }

    public static void forgetPasswordVerifyQuestion(ApiForgetPasswordVerifyQuestionRequest request, Observer<Optional<String>> observer) {
        subscribe(service().forgetPasswordVerifyQuestion(request).compose(ApiResponseTransformer.handleResult1()), observer);
    }

    public static void resetPassword(ApiResetPasswordRequest request, Observer<Optional<String>> observer) {
        subscribe(service().resetPassword(request).compose(ApiResponseTransformer.handleResult1()), observer);
    }

    /**
     * Whether the account name is free, with the site's registration steps.
     */
    public static void checkAccount(ApiRegisterCheckAccountRequest request, Observer<RegisterConfig> observer) {
        // zip waits for both requests and pairs the single results through the RegisterConfig
        // constructor. If either fails, the observer gets that error and never a result. The
        // check's raw errors are wrapped in ApiException, so the observer receives the same error
        // type as from the config request.
        subscribe(Observable.zip(service().checkAccount(request).onErrorResumeNext((Throwable e) -> Observable.error(ApiException.of(e))),
                service().registerConfig().compose(ApiResponseTransformer.handleResult2()), RegisterConfig::new), observer);
    }

    public static void getDefaultAvatar(Observer<Optional<List<ApiDefaultAvatarResponse>>> observer) {
        subscribe(service().getDefaultAvatar().compose(ApiResponseTransformer.handleResult1()), observer);
    }

    public static void register(ApiRegisterAccountRequest request, Observer<ApiLoginResponse> observer) {
        subscribe(service().register(request).compose(ApiResponseTransformer.handleResult2()), observer);
    }

    public static void registerOpenId(ApiRegisterAccountRequest request, Observer<ApiLoginResponse> observer) {
        subscribe(service().registerOpenId(request).compose(ApiResponseTransformer.handleResult2()), observer);
    }

    public static void checkInviteCode(ApiCheckInviteCodeRequest request, Observer<Optional<String>> observer) {
        subscribe(service().checkInviteCode(request).compose(ApiResponseTransformer.handleResult1()), observer);
    }

    public static void checkPhoneCode(ApiCheckPhoneCodeRequest request, Observer<Optional<String>> observer) {
        subscribe(service().checkPhoneCode(request).compose(ApiResponseTransformer.handleResult1()), observer);
    }

    public static void getRegisterPhoneCode(String phone, Observer<Optional<String>> observer) {
        subscribe(service().getRegisterPhoneCode(phone).compose(ApiResponseTransformer.handleResult1()), observer);
    }

    /**
     * Uploads an image the user picked as avatar; the answer is its address on the server.
     */
    public static void uploadAvatar(byte[] image, Observer<Optional<String>> observer) {
        subscribe(service().uploadFile("Head", RequestBody.create(MediaType.parse("image/*"), image))
                .compose(ApiResponseTransformer.handleResult1()), observer);
    }
}
