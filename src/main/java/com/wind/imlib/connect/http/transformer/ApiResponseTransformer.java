/*
 * Two RxJava transformers over the server's ApiResponse envelope; handleResult2 reuses
 * handleResult1 and then drops the Optional wrapper.
 */
package com.wind.imlib.connect.http.transformer;

import com.wind.imlib.api.response.ApiResponse;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.error.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Unwraps the server's envelope: a non-success code becomes an ApiException carrying the server's message.
 */
public class ApiResponseTransformer {

    /**
     * onErrorResumeNext sits before flatMap, so it wraps only upstream failures and the
     * ApiException raised for a bad code passes as is. Data travels in an Optional because RxJava
     * 2 emits no null items.
     */
    public static <T> ObservableTransformer<ApiResponse<T>, Optional<T>> handleResult1() {
        return upstream -> upstream
                .onErrorResumeNext((Throwable e) -> Observable.error(ApiException.of(e)))
                .flatMap(response -> response.getCode() == ApiResponse.SUCCESS
                        ? Observable.just(new Optional<>(response.getData()))
                        : Observable.error(new ApiException(response.getMsg())));
    }

    /**
     * Null data completes the stream without an item, so subscribers get onComplete and never
     * onNext.
     */
    public static <T> ObservableTransformer<ApiResponse<T>, T> handleResult2() {
        return upstream -> upstream.compose(ApiResponseTransformer.<T>handleResult1())
                .flatMap(optional -> optional.getIncludeNull() == null ? Observable.<T>empty() : Observable.just(optional.get()));
    }
}
