/*
 * Backs one moment card in the main feed list, owned by MomentMainViewModel. The constructor
 * parses the moment's image JSON into kitMomentImages. The card's handlers either route directly
 * to the user profile or moment detail, or forward to the parent for images, video, comments and
 * deletion. Liking and commenting call the API here and register their subscriptions with the
 * parent. On success they replace momentBeanObservableField with the returned moment, so the card
 * rebinds with the server's data.
 */
package com.lanbevan.moment.vm;

import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbevan.moment.R;
import com.lanbevan.moment.api.MomentApiClient;
import com.lanbevan.moment.api.request.ApiMomentCommentRequest;
import com.lanbevan.moment.api.response.MomentResponse;
import com.lanbevan.moment.bean.KitMomentVideo;
import com.lanbevan.moment.widget.CommentListView;
import com.lanbevan.moment.widget.liked.ShineButton;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.model.ItemViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MomentMainItemViewModel extends ItemViewModel<MomentMainViewModel> {

    /**
     * Set by the constructor and replaced by successful like or comment requests. The handlers
     * read the moment and its id from it at click time, so a replaced bean redirects later clicks.
     */
    public ObservableField<MomentResponse> momentBeanObservableField = new ObservableField<>();
    public ObservableArrayList<String> kitMomentImages = new ObservableArrayList<>();
    public View.OnClickListener likeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShineButton shineButton = v.findViewById(R.id.kit_moment_main_item_like_icon);
            // The check state flips before the request; the bean is replaced on success, and a
            // failure rebinds the old bean, which flips the state back.
            shineButton.setChecked(!shineButton.isChecked(), true);
            toggleMomentLike();
        }
    };
    public View.OnClickListener onDeleteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewModel.onDeleteItem(MomentMainItemViewModel.this);
        }
    };
    public View.OnClickListener onCommentClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes 0 where onCommentItemClick passes the tapped comment's id.
            viewModel.onCommentClick(MomentMainItemViewModel.this, 0);
        }
    };

    public MomentMainItemViewModel(MomentMainViewModel viewModel, MomentResponse momentBean) {
        super(viewModel);
        momentBeanObservableField.set(momentBean);
        try {
            String image = momentBean.getMoment().getImage();
            Type listType = new TypeToken<List<String>>(){}.getType();
            // A null image field makes fromJson return null and addAll throw, and a malformed
            // string makes Gson throw. Both are caught below, leaving the card with no images.
            List<String> images = new Gson().fromJson(image, listType);
            kitMomentImages.addAll(images);
        }catch (Exception e) {
            Timber.e(e, momentBean.getMoment().getImage());
        }
    }

    public View.OnClickListener imageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped image carries its URL as a tag under R.id.momentId. The last matching
            // index becomes the start position, or 0 if none match. For example, tapping c in [a,
            // b, c] opens at 2.
            String url = (String) v.getTag(R.id.momentId);
            ArrayList<String> urls = new ArrayList<>();
            int position = 0;
            for (int i = 0; i < kitMomentImages.size(); i++) {
                urls.add(kitMomentImages.get(i));
                if (kitMomentImages.get(i).equals(url)) {
                    position = i;
                }
            }
            Timber.i(urls.toString());
            viewModel.onImageLooperOpen(urls, position);
        }
    };
    public View.OnClickListener videoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The same tag id here holds the video as a JSON string. A null tag makes fromJson
                // return null, so getVideoPath throws. That failure and a malformed string are
                // both caught and printed, so the tap opens nothing.
                String videoString = (String) v.getTag(R.id.momentId);
                KitMomentVideo kitMomentVideo = new Gson().fromJson(videoString, KitMomentVideo.class);
                viewModel.openVideoPlayer(v, kitMomentVideo.getVideoPath());
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public View.OnClickListener onUserClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance()
                    .build("/v9/user/profile")
                    .withLong("uid", momentBeanObservableField.get().getMoment().getUserId())
                    .navigation();
        }
    };

    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Routes to the detail path with this moment's id under the key momentId.
            ARouter.getInstance()
                    .build("/moment/info/")
                    .withLong("momentId", momentBeanObservableField.get().getMoment().getId())
                    .navigation();
        }
    };
    /**
     * The comment list reports only the comment id, so this row adds itself to tell the parent
     * which moment it belongs to.
     */
    public CommentListView.OnItemLongClickListener onCommentLongClick = new CommentListView.OnItemLongClickListener() {
        @Override
        public void onItemLongClick(long commentId) {
            viewModel.onCommentItemLongClick(MomentMainItemViewModel.this, commentId);
        }
    };

    public CommentListView.OnItemClickListener onCommentItemClick = new CommentListView.OnItemClickListener() {
        @Override
        public void onItemClick(long commentId) {
            viewModel.onCommentClick(MomentMainItemViewModel.this, commentId);
        }

        // Uses the user id the comment list passes, not the moment owner's id.
        @Override
        public void onUserClick(long userId) {
            ARouter.getInstance()
                    .build("/v9/user/profile")
                    .withLong("uid", userId)
                    .navigation();
        }
    };

    private void toggleMomentLike() {
        MomentApiClient.toggleLike(momentBeanObservableField.get().getMoment().getId(), new Observer<MomentResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                viewModel.addSubscribe(d);
            }

            @Override
            public void onNext(MomentResponse momentResponse) {
                momentBeanObservableField.set(momentResponse);
            }


            @Override
            public void onError(Throwable e) {
                momentBeanObservableField.notifyChange();
                // Errors other than ApiException rebind the old bean without a toast.
                if (e instanceof ApiException) {
                    viewModel.showErrorToast(((ApiException) e).getDisplayMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 提交评论
     *
     * @param content
     * @param commentId
     */
    public void commitComment(String content, long commentId) {
        // belongCommentId is fixed at 0 and commentId comes from the caller. The moment id is read
        // from the current bean at call time.
        ApiMomentCommentRequest commentRequest = ApiMomentCommentRequest.ApiMomentCommentRequestBuilder
                .anApiMomentCommentRequest()
                .withBelongCommentId(0)
                .withCommentId(commentId)
                .withMomentId(momentBeanObservableField.get().getMoment().getId())
                .withContent(content)
                .build();
        // On success the returned moment replaces the bean and the card rebinds. On failure the
        // bean is left as is, and only an ApiException shows a toast.
        MomentApiClient.commitComment2Moment(commentRequest, new Observer<MomentResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                viewModel.addSubscribe(d);
            }

            @Override
            public void onNext(MomentResponse momentResponse) {
                momentBeanObservableField.set(momentResponse);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ApiException) {
                    viewModel.showErrorToast(((ApiException) e).getDisplayMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
