package com.wind.imlib.api;

import com.wind.imlib.WindClient;
import com.wind.imlib.api.request.ApiSafetyChangePasswordRequest;
import com.wind.imlib.api.request.ApiSecretProtectionVerifyRequest;
import com.wind.imlib.api.request.UserSafetyQuestionRequest;
import com.wind.imlib.api.response.ApiDiscoverV2Response;
import com.wind.imlib.api.response.ApiLoginResponse;
import com.wind.imlib.api.response.ApiResponse;
import com.wind.imlib.api.response.ApiSafetyQuestionResponse;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.transformer.ApiResponseTransformer;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.UserEntity;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.Collections;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The IM library's server calls; each observer is called on the main thread.
 */
public class KitApiClient {

    public static <S> S service(Class<S> type) {
        return WindClient.getInstance().getHttpConnection().getAsyncRetrofit().create(type);
    }

    public static <T> void subscribe(Observable<T> observable, Observer<T> observer) {
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    private static ProfileService profile() {
        return service(ProfileService.class);
    }

    /**
     * Keeps the profile the server answers a change with as the user's own row, which the screens follow.
     */
    private static Observable<String> storeMine(Observable<ApiResponse<ApiLoginResponse>> change) {
        return change.compose(ApiResponseTransformer.handleResult2()).map(profile -> {
            UserDaoImpl.insertUser(UserEntity.fromResponse(profile));
            return profile.getName();
        });
    }

    private static Observable<String> changeMine(String field, Object value) {
        return storeMine(profile().changeMine(Collections.singletonMap(field, value)));
    }

    public static void changeMineAvatar(File image, Observer<String> observer) {
        subscribe(storeMine(profile().changeMineAvatar(RequestBody.create(MediaType.parse("image/png"), image))), observer);
    }

    public static void changeMineName(String name, Observer<String> observer) {
        subscribe(changeMine("name", name), observer);
    }

    public static void changeMineAge(int age, Observer<String> observer) {
        subscribe(changeMine("age", age), observer);
    }

    public static void changeMineSex(int sex, Observer<String> observer) {
        subscribe(changeMine("sex", sex), observer);
    }

    public static void changeMineSign(String signature, CompletableObserver observer) {
        changeMine("signature", signature).ignoreElements().observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public static void changePassword(ApiSafetyChangePasswordRequest request, Observer<Optional<String>> observer) {
        subscribe(profile().changePassword(request).compose(ApiResponseTransformer.handleResult1()), observer);
    }

    public static Observable<ApiSafetyQuestionResponse> getUserSafetyQuestion() {
        return profile().getUserSafetyQuestion().compose(ApiResponseTransformer.handleResult2()).observeOn(AndroidSchedulers.mainThread());
    }

    public static void verifySecretQuestion(ApiSecretProtectionVerifyRequest request, Observer<Optional<String>> observer) {
        subscribe(profile().verifySecretQuestion(request).compose(ApiResponseTransformer.handleResult1()), observer);
    }

    public static void updateUserSafetyQuestion(UserSafetyQuestionRequest request, Observer<Optional<String>> observer) {
        subscribe(profile().updateUserSafetyQuestion(request).compose(ApiResponseTransformer.handleResult1()), observer);
    }

    public static Observable<ApiDiscoverV2Response> getDiscoverWebsV2() {
        return profile().getDiscoverWebsV2().compose(ApiResponseTransformer.handleResult2()).observeOn(AndroidSchedulers.mainThread());
    }

    public static void getDiscoverWebsV2(Observer<ApiDiscoverV2Response> observer) {
        getDiscoverWebsV2().subscribe(observer);
    }
}
