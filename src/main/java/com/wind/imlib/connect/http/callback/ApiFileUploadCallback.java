package com.wind.imlib.connect.http.callback;

import io.reactivex.disposables.Disposable;

/**
 * Follows a send: the upload of its media in percent, then its end.
 */
public interface ApiFileUploadCallback {

    void onSubscribe(Disposable d);

    void onProgress(int progress, String messageId);

    void onError(Throwable e);

    void onSuccess(Object o);
}
