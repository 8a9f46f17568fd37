/*
 * Resolves an audio message's path to a local file on an IO thread and delivers it to the observer
 * on the Android main thread, downloading only when that file does not exist yet.
 */
package com.wind.imlib.connect.http;

import com.wind.imlib.connect.PathSource;
import com.wind.imlib.protocol.MessageBodyAudio;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.nio.file.Files;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches media to play: a file of the user's own is played as it is, one on the server is downloaded once.
 */
public class KitDownLoader {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void downLoadAudio(MessageBodyAudio audio, Observer<File> observer) {
        Observable.fromCallable(() -> {
                    String path = audio.getAudioPath();
                    // A path starting with "http" maps to a file in the audio folder named by the
                    // hex of the path's hashCode, so the same URL always finds the same cache
                    // file.
                    File file = path.startsWith("http") ? new File(PathSource.getAudioFiles(), Integer.toHexString(path.hashCode())) : new File(path);
                    if (!file.exists()) {
                        // Any exception from the request or the write ends the Observable and
                        // reaches observer.onError on the main thread; try-with-resources closes
                        // the response either way.
                        try (Response response = CLIENT.newCall(new Request.Builder().url(path).build()).execute()) {
                            Files.write(file.toPath(), response.body().bytes());
                        }
                    }
                    return file;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
