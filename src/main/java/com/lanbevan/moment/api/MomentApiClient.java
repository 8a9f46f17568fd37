/*
 * Wraps MomentService's calls as static methods. Each one composes a result transformer and
 * subscribes the caller's observer through KitApiClient. The single-moment actions share the
 * moment helper, which posts to a path segment and gets the updated moment back. commitMoment
 * chains the file uploads into the post, and changeBackground stores the returned profile before
 * completing.
 */
package com.lanbevan.moment.api;

import com.google.gson.Gson;
import com.lanbevan.moment.api.request.ApiMomentCommentRequest;
import com.lanbevan.moment.api.response.MomentResponse;
import com.lanbevan.moment.bean.KitMomentVideo;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.transformer.ApiResponseTransformer;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.UserEntity;
import com.wind.kit.utils.MimeTypeUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * The moments' server calls; each observer is called on the main thread.
 */
public class MomentApiClient {
    /**
     * Uploads go as a raw octet stream, with no multipart form.
     */
    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    private static MomentService service() {
        return KitApiClient.service(MomentService.class);
    }

    /**
     * The action becomes the path segment, for example "like" posts to api/moment/like with the
     * request as its body.
     */
    private static void moment(String action, Object request, Observer<MomentResponse> observer) {
        KitApiClient.subscribe(service().moment(action, request).compose(ApiResponseTransformer.handleResult2()), observer);
    }

    /**
     * Builds the body {"momentId": id} for the calls on a single moment.
     */
    private static Map<String, Long> momentId(long momentId) {
        return Collections.singletonMap("momentId", momentId);
    }

    /**
     * The page of moments older than the moment next; -1 for the newest.
     */
    public static void getMoments(long next, Observer<List<MomentResponse>> observer) {
        KitApiClient.subscribe(service().getMoments(Collections.singletonMap("next", next)).compose(ApiResponseTransformer.handleResult2()), observer);
    }

    public static void getMoment(long momentId, Observer<MomentResponse> observer) {
        moment("info", momentId(momentId), observer);
    }

    public static void deleteMoment(long momentId, Observer<Optional<String>> observer) {
        // The answer reaches the observer wrapped in Optional, as handleResult1 gives it.
        KitApiClient.subscribe(service().deleteMoment(momentId(momentId)).compose(ApiResponseTransformer.handleResult1()), observer);
    }

    public static void deleteCommentFromMoment(long momentId, long commentId, Observer<MomentResponse> observer) {
        // Both ids go in the body, so the server knows which comment to remove from which moment.
        Map<String, Long> request = new HashMap<>();
        request.put("momentId", momentId);
        request.put("commentId", commentId);
        moment("comment/delete", request, observer);
    }

    /**
     * Uploads the image as the user's moment cover and keeps the profile the server answers as the user's own row.
     */
    public static void changeBackground(File image, CompletableObserver observer) {
        // doOnNext stores the returned profile before the observer completes, so the new cover is
        // stored locally by then.
        KitApiClient.complete(service().changeCover(RequestBody.create(FILE, image)).compose(ApiResponseTransformer.handleResult2())
                .doOnNext(profile -> UserDaoImpl.insertUser(UserEntity.fromResponse(profile))), observer);
    }

    public static void toggleLike(long momentId, Observer<MomentResponse> observer) {
        moment("like", momentId(momentId), observer);
    }

    public static void commitComment2Moment(ApiMomentCommentRequest request, Observer<MomentResponse> observer) {
        moment("comment", request, observer);
    }

    /**
     * Uploads the files, images or one video, and posts the moment with them.
     */
    public static void commitMoment(List<File> files, String content, Observer<Optional<MomentResponse.MomentBean>> observer) {
        // Counts as a video only when exactly one file is given and that file is a video. Example:
        // [a.mp4] posts a video, while [a.mp4, b.jpg] posts both URLs as images.
        boolean video = files.size() == 1 && MimeTypeUtils.isVideo(files.get(0).getPath());
        // concatMap uploads the files one after another, so the URL list keeps the files' order.
        // With no files, the list is empty and a text-only moment is posted.
        Observable<Optional<MomentResponse.MomentBean>> post = Observable.fromIterable(files)
                .concatMap(file -> service().upload("moment", RequestBody.create(FILE, file)).compose(ApiResponseTransformer.<String>handleResult2()))
                .toList().toObservable()
                .flatMap(urls -> {
                    Map<String, String> moment = new HashMap<>();
                    moment.put("content", content);
                    // A video moment sends an empty image array.
                    moment.put("image", new Gson().toJson(video ? Collections.emptyList() : urls));
                    // urls.get(0) is only read for a video, where exactly one URL exists; an image
                    // moment puts null here.
                    moment.put("video", video ? new Gson().toJson(new KitMomentVideo(urls.get(0))) : null);
                    return service().postMoment(moment).compose(ApiResponseTransformer.handleResult1());
                });
        KitApiClient.subscribe(post, observer);
    }
}
