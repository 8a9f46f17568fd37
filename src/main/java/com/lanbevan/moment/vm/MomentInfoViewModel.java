/*
 * Drives the moment detail screen: it loads one moment by id, rebuilds a flat row list from it and
 * picks a layout for each row. A newly set momentRespObservable value, as initData sets on
 * success, fires the callback registered in the constructor. That callback rebuilds itemViewModels
 * as the moment row followed by one row per comment. Rows call back into this class for clicks,
 * and it passes dialogs, image viewing and comment entry on to a MomentInfoListener that the
 * screen sets; while none is set, those calls do nothing. Each request here registers its
 * disposable with addSubscribe.
 */
package com.lanbevan.moment.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.lanbevan.moment.BR;
import com.lanbevan.moment.R;
import com.lanbevan.moment.api.MomentApiClient;
import com.lanbevan.moment.api.response.MomentResponse;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.tatarka.bindingcollectionadapter2.OnItemBind;

import timber.log.Timber;

public class MomentInfoViewModel extends BaseViewModel {

    public ObservableField<MomentResponse> momentRespObservable = new ObservableField<>();
    private long momentId;
    public ObservableList<MomentInfoItemViewModel> itemViewModels = new ObservableArrayList<>();
    private MomentInfoListener momentInfoListener;

    public MomentInfoViewModel(@NonNull Application application) {
        super(application);
        // ObservableField notifies only when a different value is set or notifyChange is called.
        // Each notification rebuilds the whole list rather than patching it.
        momentRespObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                initView();
            }
        });
    }

    /**
     * Clearing first keeps the moment row at index 0, with comments after it in the response's
     * order. Every row view model is created anew, so state held by the old rows is dropped.
     */
    private void initView() {
        itemViewModels.clear();
        MomentInfoItemViewModel momentViewModel = new MomentInfoItemViewModel(MomentInfoViewModel.this, momentRespObservable.get());
        itemViewModels.add(momentViewModel);

        for (MomentResponse.MomentCommentsBean item : momentRespObservable.get().getMomentComments()) {
            MomentInfoItemViewModel itemViewModel = new MomentInfoItemViewModel(MomentInfoViewModel.this, item);
            itemViewModels.add(itemViewModel);
        }
    }

    /**
     * Only asks the listener to show a confirmation; the request itself is made by
     * deleteThisMoment, which is not called here.
     */
    public void onDeleteItem(MomentInfoItemViewModel momentInfoItemViewModel) {
        if (momentInfoListener != null)
            momentInfoListener.onDeleteItemShowDialog(momentInfoItemViewModel);
    }

    public void onImageLooperOpen(ArrayList<String> urls, int position) {
        if (momentInfoListener != null)
            momentInfoListener.onOpenImageLooper(urls, position);
    }

    /**
     * Every row binds to the same BR variable; only the layout differs. For example, a content row
     * with 3 images gets kit_moment_info_image_3, while 0 images, a failed parse or 10 or more
     * images fall to kit_moment_info_image_0.
     */
    public final OnItemBind<MomentInfoItemViewModel> onItemBind = (itemBinding, position, item) -> {
        if (item.getType() == MomentInfoItemViewModel.MomentInfoType.Content) {
            switch (item.kitMomentImages.size()) {
                case 1:
                    itemBinding.set(BR.MomentInfoItemVM, R.layout.kit_moment_info_image_1);
                    break;
                case 2:
                    itemBinding.set(BR.MomentInfoItemVM, R.layout.kit_moment_info_image_2);
                    break;
                case 3:
                    itemBinding.set(BR.MomentInfoItemVM, R.layout.kit_moment_info_image_3);
                    break;
                case 4:
                    itemBinding.set(BR.MomentInfoItemVM, R.layout.kit_moment_info_image_4);
                    break;
                case 5:
                    itemBinding.set(BR.MomentInfoItemVM, R.layout.kit_moment_info_image_5);
                    break;
                case 6:
                    itemBinding.set(BR.MomentInfoItemVM, R.layout.kit_moment_info_image_6);
                    break;
                case 7:
                    itemBinding.set(BR.MomentInfoItemVM, R.layout.kit_moment_info_image_7);
                    break;
                case 8:
                    itemBinding.set(BR.MomentInfoItemVM, R.layout.kit_moment_info_image_8);
                    break;
                case 9:
                    itemBinding.set(BR.MomentInfoItemVM, R.layout.kit_moment_info_image_9);
                    break;
                case 0:
                default:
                    itemBinding.set(BR.MomentInfoItemVM, R.layout.kit_moment_info_image_0);
                    break;
            }
        } else if (item.getType() == MomentInfoItemViewModel.MomentInfoType.Comment) {
            itemBinding.set(BR.MomentInfoItemVM, R.layout.kit_moment_info_comment_item);
        }
    };

    /**
     * The response lands in momentRespObservable, which triggers the rebuild. Errors other than
     * ApiException give no feedback.
     */
    public void initData(long momentId) {
        this.momentId = momentId;
        MomentApiClient.getMoment(momentId, new Observer<MomentResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(MomentResponse momentResponse) {
                momentRespObservable.set(momentResponse);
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

    public void setMomentInfoListener(MomentInfoListener momentInfoListener) {
        this.momentInfoListener = momentInfoListener;
    }

    /**
     * Returns early when the row has no moment bean, as with comment rows.
     */
    public void deleteThisMoment(MomentInfoItemViewModel momentInfoItemViewModel) {
        MomentResponse momentResponse = momentInfoItemViewModel.momentBeanObservableField.get();
        if (momentResponse == null)
            return;
        long id = momentResponse.getMoment().getId();
        MomentApiClient.deleteMoment(id, new Observer<Optional<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(Optional<String> stringOptional) {
                // Posts the deleted id on the "moment_delete" channel so that any observer of it
                // learns of the deletion, then closes this screen.
                LiveEventBus.get("moment_delete", Long.class).post(id);
                finishActivity();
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
     * Implemented by the screen; each method is called here through a null-checked forwarder.
     */
    public interface MomentInfoListener {
        void onDeleteItemShowDialog(MomentInfoItemViewModel momentInfoItemViewModel);

        void onOpenImageLooper(ArrayList<String> urls, int position);
        void onCommentShow(long commentId);

        void onCommentItemDeleteClick(MomentInfoItemViewModel momentInfoItemViewModel);
    }

    /**
     * commentId is 0 from the moment row and the comment's own id from a comment row.
     */
    public void onCommentClick(long commentId) {
        if (momentInfoListener != null) {
            momentInfoListener.onCommentShow(commentId);
        }
    }

    public void onDeleteCommentClick(MomentInfoItemViewModel momentInfoItemViewModel) {
        if (momentInfoListener != null) {
            momentInfoListener.onCommentItemDeleteClick(momentInfoItemViewModel);
        }
    }

    public void deleteCommentFromMoment(MomentInfoItemViewModel momentInfoItemViewModel) {
        // Reads both the moment id and the comment id from the row's comment bean, which only
        // comment rows hold.
        MomentApiClient.deleteCommentFromMoment(momentInfoItemViewModel.comment.get().getMomentId(),
                momentInfoItemViewModel.comment.get().getId(),
                new Observer<MomentResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(MomentResponse momentResponse) {
                // Only this row is removed. The returned moment is not stored, so
                // momentRespObservable keeps the old comment list until it is next set.
                itemViewModels.remove(momentInfoItemViewModel);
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
}
