/*
 * View model for one row of a group red-pack detail list. Its type decides whether the row is the
 * header, the red-pack summary or one receiver's entry. The constructor stores the red-pack and
 * receiver beans. It then looks up the sender's FriendExtra by the red pack's fromUserId and fills
 * friendExtraObservableField when the result arrives.
 */
package com.lanbevan.message.vm;

import androidx.databinding.ObservableField;

import com.lanbevan.message.api.response.OpenGroupRedPackResponse;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.kit.base.model.ItemViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GroupRedPackFixedItemViewModel extends ItemViewModel<GroupRedPackFixedViewModel> {
    /**
     * Starts as an empty string and is not set anywhere here.
     */
    public ObservableField<String> info = new ObservableField<>("");
    public ObservableField<FriendExtra> friendExtraObservableField = new ObservableField<>();
    public ObservableField<OpenGroupRedPackResponse.GroupRedPackBean> redPackInfo = new ObservableField<>();
    public ObservableField<OpenGroupRedPackResponse.GroupRedPackReceivesBean> receivesBeanObservableField = new ObservableField<>();
    /**
     * Set in the constructor and changeable through setType.
     */
    private GroupRedPackFixedItemType type;

    public GroupRedPackFixedItemType getType() {
        return type;
    }

    public void setType(GroupRedPackFixedItemType type) {
        this.type = type;
    }

    /**
     * redPackBean must be non-null, because its fromUserId starts the sender lookup. receivesBean
     * is stored as given.
     */
    public GroupRedPackFixedItemViewModel(GroupRedPackFixedViewModel viewModel, GroupRedPackFixedItemType type, OpenGroupRedPackResponse.GroupRedPackBean redPackBean, OpenGroupRedPackResponse.GroupRedPackReceivesBean receivesBean) {
        super(viewModel);
        this.type = type;
        this.redPackInfo.set(redPackBean);
        this.receivesBeanObservableField.set(receivesBean);
        // load the sender's user info
        UserDaoImpl.getFriendRx(redPackBean.getFromUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FriendExtra>() {
                    // The lookup runs on the io scheduler and delivers on the main thread. The
                    // disposable goes to the parent. Errors are ignored, so the sender field stays
                    // null on failure.
                    @Override
                    public void onSubscribe(Disposable d) {
                        viewModel.addSubscribe(d);
                    }

                    @Override
                    public void onNext(FriendExtra friendExtra) {
                        friendExtraObservableField.set(friendExtra);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * The three row kinds that a list of these items can mix.
     */
    public enum GroupRedPackFixedItemType {
        Head,
        RedPackInfo,
        RedPackDetail
    }
}
