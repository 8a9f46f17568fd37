/*
 * Backs one row of the moment detail list: either the moment itself or one of its comments,
 * depending on which constructor builds it. The content constructor turns the moment's image
 * field, a JSON array of strings, into kitMomentImages, and the parent MomentInfoViewModel reads
 * that list to choose a layout. Most click handlers forward to that parent. Profile navigation
 * routes directly. The like toggle calls the API itself and registers its subscription with the
 * parent.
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
import com.lanbevan.moment.api.response.MomentResponse;
import com.lanbevan.moment.widget.liked.ShineButton;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.model.ItemViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MomentInfoItemViewModel extends ItemViewModel<MomentInfoViewModel> {

    /**
     * Set only by the content constructor; comment rows leave it null.
     */
    public ObservableField<MomentResponse> momentBeanObservableField = new ObservableField<>();
    public ObservableArrayList<String> kitMomentImages = new ObservableArrayList<>();
    /**
     * Set only by the comment constructor; content rows leave it null, and onCommentItemClick and
     * the parent's deleteCommentFromMoment read it.
     */
    public ObservableField<MomentResponse.MomentCommentsBean> comment = new ObservableField<>();
    private MomentInfoType type;

    public MomentInfoItemViewModel(MomentInfoViewModel viewModel, MomentResponse momentBean) {
        super(viewModel);
        type = MomentInfoType.Content;
        momentBeanObservableField.set(momentBean);
        try {
            String image = momentBean.getMoment().getImage();
            Type listType = new TypeToken<List<String>>(){}.getType();
            // A null image field makes fromJson return null, so addAll throws; a malformed string
            // makes Gson throw. Either case lands in the catch with the list still empty, so the
            // parent picks the zero-image layout.
            List<String> images = new Gson().fromJson(image, listType);
            kitMomentImages.addAll(images);
        }catch (Exception e) {
            Timber.e(e, momentBean.getMoment().getImage());
        }
    }
    public MomentInfoItemViewModel(MomentInfoViewModel viewModel, MomentResponse.MomentCommentsBean commentsBean) {
        super(viewModel);
        type = MomentInfoType.Comment;
        comment.set(commentsBean);
    }

    public MomentInfoType getType() {
        return type;
    }

    public void setType(MomentInfoType type) {
        this.type = type;
    }

    public View.OnClickListener likeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShineButton shineButton = v.findViewById(R.id.kit_moment_main_item_like_icon);
            // The check state flips before the request; the bean is replaced when the request
            // succeeds, and a failure rebinds the old bean, which flips the state back.
            shineButton.setChecked(!shineButton.isChecked(), true);
            toggleMomentLike();
        }
    };
    public View.OnClickListener onDeleteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewModel.onDeleteItem(MomentInfoItemViewModel.this);
        }
    };
    public View.OnClickListener onCommentClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes 0 where onCommentItemClick passes the tapped comment's id.
            viewModel.onCommentClick(0);
        }
    };
    public View.OnClickListener imageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped image view carries its URL as a tag under R.id.momentId. All images are
            // copied, and the index of the last matching URL becomes the start position, or 0 if
            // none match. For example, images [a, b, c] tapped on b give position 1.
            String url = (String) v.getTag(R.id.momentId);
            ArrayList<String> urls = new ArrayList<>();
            int position = 0;
            for (int i = 0; i < kitMomentImages.size(); i++) {
                urls.add(kitMomentImages.get(i));
                if (kitMomentImages.get(i).equals(url)) {
                    position = i;
                }
            }
            viewModel.onImageLooperOpen(urls, position);
        }
    };
    public View.OnClickListener onUserClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The user id comes from the moment bean, which only content rows set.
            ARouter.getInstance()
                    .build("/v9/user/profile")
                    .withLong("uid", momentBeanObservableField.get().getMoment().getUserId())
                    .navigation();
        }
    };
    private void toggleMomentLike() {
        // The moment id is read when the request starts, and the disposable goes to the parent so
        // the request is tracked with its other subscriptions.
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
                // Only ApiException carries a display message; any other error just rebinds the
                // old bean without a toast.
                if (e instanceof ApiException) {
                    viewModel.showErrorToast(((ApiException) e).getDisplayMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public View.OnClickListener onCommentItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewModel.onCommentClick(comment.get().getId());
        }
    };

    public View.OnLongClickListener onCommentItemLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed, so the view's ordinary click
            // listener can still fire on release.
            viewModel.onDeleteCommentClick(MomentInfoItemViewModel.this);
            return false;
        }
    };

    public View.OnClickListener onCommentItemUserClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };


    /**
     * Set at construction and read by the parent's onItemBind to pick a layout; the constructors
     * set Content or Comment.
     */
    public enum MomentInfoType {
        Content, Liked, Comment
    }
}
