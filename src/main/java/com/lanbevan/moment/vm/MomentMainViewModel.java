/*
 * Backs the moments feed screen: it keeps an observable list of item view models built from
 * MomentResponse objects, fills that list through MomentApiClient and forwards user actions to a
 * MomentMainListener that the screen sets. On construction it loads the current user into mine and
 * the first page of moments. onRefresh replaces the list, onLoadMore appends the page after the
 * last loaded moment, and loadNewMoment inserts one moment at the top. Commenting takes two steps:
 * onCommentClick remembers the target item and comment id, and onCommentCommitClick later sends
 * the typed text to that item. Every MomentApiClient failure that is an ApiException is shown as a
 * toast with its display message.
 */
package com.lanbevan.moment.vm;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.lanbevan.moment.BR;
import com.lanbevan.moment.R;
import com.lanbevan.moment.api.MomentApiClient;
import com.lanbevan.moment.api.response.MomentResponse;
import com.lxj.xpopup.util.KeyboardUtils;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.UserEntity;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.OnItemBind;

import timber.log.Timber;

public class MomentMainViewModel extends BaseViewModel {

    /**
     * 动态内容
     */
    public ObservableList<MomentMainItemViewModel> itemViewModels = new ObservableArrayList<>();

    /**
     * Raised to true when the load-more request in onLoadMore subscribes.
     */
    public ObservableBoolean isLoadMore = new ObservableBoolean(false);

    /**
     * 根据不同的数据来设置不同的item布局
     */
    public final OnItemBind<MomentMainItemViewModel> onItemBind = (itemBinding, position, item) -> {
        // A moment with a non-empty video always uses the video layout, whatever images it also
        // has.
        MomentResponse momentResponse = item.momentBeanObservableField.get();
        if (!TextUtils.isEmpty(momentResponse.getMoment().getVideo())) {
            //视频
            itemBinding.set(BR.MomentMainItemVM, R.layout.kit_moment_main_item_video_1);
            return;
        }
        // For other moments the number of images selects the layout; for example, 4 images give
        // kit_moment_main_item_image_4, while 0 or more than 9 images fall through to the plain
        // kit_moment_main_item layout.
        int imageNumber = item.kitMomentImages.size();
        switch (imageNumber) {
            case 1://1张图片
                itemBinding.set(BR.MomentMainItemVM, R.layout.kit_moment_main_item_image_1);
                break;
            case 2://2张图片
                itemBinding.set(BR.MomentMainItemVM, R.layout.kit_moment_main_item_image_2);
                break;
            case 3://3张图片
                itemBinding.set(BR.MomentMainItemVM, R.layout.kit_moment_main_item_image_3);
                break;
            case 4://4张图片
                itemBinding.set(BR.MomentMainItemVM, R.layout.kit_moment_main_item_image_4);
                break;
            case 5://5张图片
                itemBinding.set(BR.MomentMainItemVM, R.layout.kit_moment_main_item_image_5);
                break;
            case 6://6张图片
                itemBinding.set(BR.MomentMainItemVM, R.layout.kit_moment_main_item_image_6);
                break;
            case 7://7张图片
                itemBinding.set(BR.MomentMainItemVM, R.layout.kit_moment_main_item_image_7);
                break;
            case 8://8张图片
                itemBinding.set(BR.MomentMainItemVM, R.layout.kit_moment_main_item_image_8);
                break;
            case 9://9张图片
                itemBinding.set(BR.MomentMainItemVM, R.layout.kit_moment_main_item_image_9);
                break;
            default:
                itemBinding.set(BR.MomentMainItemVM, R.layout.kit_moment_main_item);
                break;
        }
    };

    /**
     * Turned on by onCommentClick so the comment input is shown.
     */
    public ObservableBoolean showCommentInput = new ObservableBoolean(false);

    /**
     * The current user, filled by the getMineRx subscription in initData.
     */
    public ObservableField<UserEntity> mine = new ObservableField<>();

    /**
     * 评论的内容
     */
    public ObservableField<String> comment = new ObservableField("");

    /**
     * The plain post button passes false to onPostCommentClick, and onMomentCameraPostClick passes
     * true for the same callback.
     */
    public View.OnClickListener onMomentPostClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (momentMainListener != null) {
                momentMainListener.onPostCommentClick(false);
            }
        }
    };

    public View.OnClickListener onBackgroundClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (momentMainListener != null) {
                momentMainListener.onBackgroundClick();
            }
        }
    };

    public View.OnClickListener onMomentCameraPostClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (momentMainListener != null) {
                momentMainListener.onPostCommentClick(true);
            }
        }
    };

    /**
     * Set by the screen through setMomentMainListener; it may be null, so every call on it is
     * guarded.
     */
    private MomentMainListener momentMainListener;

    public MomentMainViewModel(Application application) {
        super(application);

        initData();
    }

    private void initData() {
        // Reads the current user on the io scheduler and delivers it on the main thread, so
        // mine.set runs on the UI thread. Errors from this read are ignored.
        UserDaoImpl.getMineRx()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(UserEntity userEntity) {
                        mine.set(userEntity);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // The first page is requested with -1 as the starting id, the same value onRefresh uses,
        // while onLoadMore passes a real moment id.
        MomentApiClient.getMoments(-1L, new Observer<List<MomentResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(List<MomentResponse> momentResponses) {
                // Appends to the list without clearing it first, then asks the screen to scroll to
                // the top.
                for (MomentResponse bean : momentResponses) {
                    MomentMainItemViewModel itemViewModel = new MomentMainItemViewModel(MomentMainViewModel.this, bean);
                    itemViewModels.add(itemViewModel);
                }

                if (momentMainListener != null) {
                    momentMainListener.scrollToPosition(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void onImageLooperOpen(ArrayList<String> dataList, int itemClickPosition) {
        if (momentMainListener != null) {
            momentMainListener.onOpenImageLooper(dataList, itemClickPosition);
        }
    }

    public void setMomentMainListener(MomentMainListener momentMainListener) {
        this.momentMainListener = momentMainListener;
    }

    /**
     * 删除
     *
     * @param momentMainItemViewModel
     */
    public void onDeleteItem(MomentMainItemViewModel momentMainItemViewModel) {
        if (momentMainListener != null) {
            momentMainListener.onDeleteItemShowDialog(momentMainItemViewModel);
        }
    }

    /**
     * Deletes the moment on the server by its id and removes the item locally only in onNext, so a
     * failed request leaves the list unchanged. If the item has no response, the method returns
     * without sending a request.
     */
    public void deleteThisMoment(MomentMainItemViewModel momentMainItemViewModel) {
        MomentResponse momentResponse = momentMainItemViewModel.momentBeanObservableField.get();
        if (momentResponse == null) return;
        long momentId = momentResponse.getMoment().getId();
        MomentApiClient.deleteMoment(momentId, new Observer<Optional<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(Optional<String> stringOptional) {
                itemViewModels.remove(momentMainItemViewModel);

                if (momentMainListener != null) {
                    momentMainListener.scrollToPosition(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }
                Timber.e(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The target of the next comment submit, set by onCommentClick and read by
     * onCommentCommitClick.
     */
    private MomentMainItemViewModel momentMainItemViewModel;
    /**
     * The comment id given to onCommentClick, passed unchanged to commitComment.
     */
    private long toCommentId = 0;

    /**
     * 评论
     *
     * @param momentMainItemViewModel
     * @param commentId
     */
    public void onCommentClick(MomentMainItemViewModel momentMainItemViewModel, long commentId) {
        showCommentInput.set(true);
        this.momentMainItemViewModel = momentMainItemViewModel;
        this.toCommentId = commentId;

        if (momentMainListener != null) {
            momentMainListener.onCommentShow(momentMainItemViewModel, commentId);
        }
    }

    /**
     * 发布评论
     */
    public View.OnClickListener onCommentCommitClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KeyboardUtils.hideSoftInput(v);
            // The keyboard is hidden on every tap, but nothing is sent until onCommentClick has
            // chosen an item, and nothing is sent while the text is empty.
            if (momentMainItemViewModel == null) return;
            if (TextUtils.isEmpty(comment.get())) return;
            momentMainItemViewModel.commitComment(comment.get(), toCommentId);
        }
    };

    /**
     * Fetches a single moment and inserts it at index 0, so it appears above the pages that are
     * already loaded.
     */
    public void loadNewMoment(long momentId) {
        MomentApiClient.getMoment(momentId, new Observer<MomentResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(MomentResponse momentResponse) {
                MomentMainItemViewModel itemViewModel = new MomentMainItemViewModel(MomentMainViewModel.this, momentResponse);
                itemViewModels.add(0, itemViewModel);

                if (momentMainListener != null) {
                    momentMainListener.scrollToPosition(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 长按评论，仅自己发的评论有效
     *
     * @param momentMainItemViewModel
     * @param commentId
     */
    public void onCommentItemLongClick(MomentMainItemViewModel momentMainItemViewModel, long commentId) {

        // Only comments whose author matches TokenManager.getUserId() reach the listener; long
        // presses on other users' comments are ignored.
        if (!isMeSend(momentMainItemViewModel, commentId)) {
            return;
        }

        if (momentMainListener != null) {
            momentMainListener.onCommentItemLongClick(momentMainItemViewModel, commentId);
        }
    }

    private boolean isMeSend(MomentMainItemViewModel momentMainItemViewModel, long commentId) {
        MomentResponse momentResponse = momentMainItemViewModel.momentBeanObservableField.get();
        // Scans the moment's comments for the given id and returns true only if that comment
        // exists and was written by the current user.
        for (MomentResponse.MomentCommentsBean bean : momentResponse.getMomentComments()) {
            if (bean.getId() == commentId) {
                if (bean.getUserId() == TokenManager.getUserId()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void deleteCommentFromMoment(MomentMainItemViewModel momentMainItemViewModel, long commentId) {
        // The server returns the updated moment, and that response replaces the item's whole
        // MomentResponse instead of removing the comment from a local list.
        MomentApiClient.deleteCommentFromMoment(momentMainItemViewModel.momentBeanObservableField.get().getMoment().getId(), commentId, new Observer<MomentResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(MomentResponse momentResponse) {
                momentMainItemViewModel.momentBeanObservableField.set(momentResponse);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void changeBackground(File file) {
        // Uploads the file as the new background; on success no field of this view model changes.
        MomentApiClient.changeBackground(file, new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
                // The progress dialog opens on subscribe and is dismissed in onComplete or onError.
                showDialog();
            }

            @Override
            public void onComplete() {
                dissmissDialog();
            }

            @Override
            public void onError(Throwable e) {
                dissmissDialog();
                if (e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }
            }
        });
    }

    public void onLoadMore() {
        int itemViewModelsSize = itemViewModels.size();
        // 没有已加载的动态时无法确定下一页的起点
        if (itemViewModelsSize == 0) return;
        // The id of the last loaded moment is the cursor for the next page; for example, if the
        // last item has id 120, getMoments(120, ...) is requested.
        MomentMainItemViewModel momentMainItemViewModel = itemViewModels.get(itemViewModelsSize - 1);
        MomentResponse momentResponse = momentMainItemViewModel.momentBeanObservableField.get();
        long next = momentResponse.getMoment().getId();
        MomentApiClient.getMoments(next, new Observer<List<MomentResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
                isLoadMore.set(true);
            }

            @Override
            public void onNext(List<MomentResponse> momentResponses) {

                // onLoadMoreFinish is called before the new items are appended, and it is also
                // called on error, so the listener hears about both outcomes.
                if (momentMainListener != null) {
                    momentMainListener.onLoadMoreFinish();
                }

                for (MomentResponse bean : momentResponses) {
                    MomentMainItemViewModel itemViewModel = new MomentMainItemViewModel(MomentMainViewModel.this, bean);
                    itemViewModels.add(itemViewModel);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (momentMainListener != null) {
                    momentMainListener.onLoadMoreFinish();
                }
                if (e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void onRefresh() {
        MomentApiClient.getMoments(-1L, new Observer<List<MomentResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(List<MomentResponse> momentResponses) {
                // The list is cleared only after the new page arrives, so a failed refresh keeps
                // the old items; onRefreshFinish is called on both paths.
                itemViewModels.clear();
                for (MomentResponse bean : momentResponses) {
                    MomentMainItemViewModel itemViewModel = new MomentMainItemViewModel(MomentMainViewModel.this, bean);
                    itemViewModels.add(itemViewModel);
                }

                if (momentMainListener != null) {
                    momentMainListener.onRefreshFinish();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (momentMainListener != null) {
                    momentMainListener.onRefreshFinish();
                }
                if (e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void deleteMomentByMomentId(long momentId) {
        // Removes every item that carries this moment id. Removal goes through the iterator,
        // because removing from the list inside a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<MomentMainItemViewModel> iterator = itemViewModels.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().momentBeanObservableField.get().getMoment().getId() == momentId) {
                iterator.remove();
            }
        }
    }

    public void openVideoPlayer(View view, String url) {
        if (momentMainListener != null) {
            momentMainListener.openVideoPlay(view, url);
        }
    }

    public interface MomentMainListener {
        /**
         * isOpenCamera is true when the camera post button is tapped and false when the plain post
         * button is tapped.
         */
        void onPostCommentClick(boolean isOpenCamera);

        /**
         * 背景被点击
         */
        void onBackgroundClick();

        /**
         * 点击大图
         *
         * @param dataList
         * @param itemClickPosition
         */
        void onOpenImageLooper(ArrayList<String> dataList, int itemClickPosition);

        /**
         * 删除Item
         *
         * @param momentMainItemViewModel
         */
        void onDeleteItemShowDialog(MomentMainItemViewModel momentMainItemViewModel);

        /**
         * 显示评论
         *
         * @param momentMainItemViewModel
         * @param commentId
         */
        void onCommentShow(MomentMainItemViewModel momentMainItemViewModel, long commentId);

        /**
         * 长按自己发的评论
         */
        void onCommentItemLongClick(MomentMainItemViewModel momentMainItemViewModel, long commentId);

        /**
         * 上拉加载
         */
        void onLoadMoreFinish();

        /**
         * 滚动到某个位置
         *
         * @param scrollToPosition
         */
        void scrollToPosition(int scrollToPosition);

        /**
         * Called after onRefresh either succeeds or fails.
         */
        void onRefreshFinish();

        /**
         * Receives the view and url exactly as they were passed to openVideoPlayer.
         */
        void openVideoPlay(View videoPlayer, String videoUrl);
    }
}
