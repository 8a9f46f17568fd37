/*
 * Sends a batch of messages strictly in order by wrapping each callback-based WindClient send in a
 * Completable. concatMapCompletable subscribes to the next Completable only after the previous one
 * completes. The first onError ends the chain, so later messages are not sent and the observer
 * gets that error. When every send succeeds, andThen emits a single empty string to the observer,
 * followed by completion.
 */
package com.wind.imlib.dispatcher;

import com.wind.imlib.WindClient;
import com.wind.imlib.connect.http.callback.ApiFileUploadCallback;
import com.wind.imlib.connect.http.callback.ApiObserver;
import com.wind.imlib.db.entity.MessageEntity;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Sends several messages one after the other; the observer hears once, when all are sent or one failed.
 */
public class KitMessageSendDispatcher {

    /**
     * An empty list completes at once, so the observer gets the empty string without any send.
     */
    public static void sendMessages(List<MessageEntity> messages, ApiObserver<String> observer) {
        Observable.fromIterable(messages)
                .concatMapCompletable(message -> Completable.create(emitter -> WindClient.getInstance().sendMessage(message, new ApiFileUploadCallback() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onProgress(int progress, String messageId) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        emitter.onComplete();
                    }
                })))
                .andThen(Observable.just(""))
                .subscribe(observer);
    }

    public static void sendGMessages(List<MessageEntity> messages, ApiObserver<String> observer) {
        sendMessages(messages, observer);
    }
}
