package com.wind.imlib.api;

import com.wind.imlib.WindClient;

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
}
