package com.wind.imlib.connect.http.callback;

import com.wind.imlib.connect.http.error.ApiException;

import io.reactivex.Observer;

/**
 * An Observer whose end, failed or not, reaches onApiComplete; a failure is first reported as an ApiException.
 */
public abstract class ApiObserver<T> implements Observer<T> {

    public abstract void onApiError(ApiException e);

    public abstract void onApiComplete();

    @Override
    public void onError(Throwable e) {
        onApiError(ApiException.of(e));
        onApiComplete();
    }

    @Override
    public void onComplete() {
        onApiComplete();
    }
}
