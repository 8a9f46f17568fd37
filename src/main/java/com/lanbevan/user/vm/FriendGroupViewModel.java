/*
 * Shows the user's friend groups as a bound list and sends group create, rename and delete calls
 * to the server. The constructor subscribes to the local group query. That query prepends a
 * synthetic default group with nid 0, wraps each entity in a FriendGroupsItemViewModel and
 * replaces observableList on the main thread whenever it emits. The constructor also starts a
 * server fetch of the group list whose result is not read here. Item taps come back into
 * onItemClick and onItemLongClick, and long presses are forwarded to a listener the screen
 * registers. Every subscription is handed to addSubscribe.
 */
package com.lanbevan.user.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.request.ApiFriendGroupCreateRequest;
import com.wind.imlib.api.request.ApiFriendGroupNameChangeRequest;
import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.FriendGroupEntity;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FriendGroupViewModel extends BaseViewModel {

    /**
     * Bound list the adapter draws. It is rebuilt in full on each emission of the local group
     * query, never edited item by item.
     */
    public ObservableList<FriendGroupsItemViewModel> observableList = new ObservableArrayList<>();
    /**
     * Binds each item view model to the FriendGroupsItemVM variable of the group row layout, so
     * that variable name must match the one declared in the layout.
     */
    public ItemBinding<FriendGroupsItemViewModel> itemBinding = ItemBinding.of(BR.FriendGroupsItemVM, R.layout.adapter_friend_groups_item);
    /**
     * Null until the screen calls setOnFriendGroupsItemClickListener. Long presses are dropped
     * while it is unset.
     */
    private OnFriendGroupsItemClickListener onFriendGroupsItemClickListener;

    public FriendGroupViewModel(@NonNull Application application) {
        super(application);
        // The local list is loaded first. The server fetch below has empty callbacks, so nothing
        // on this screen reacts to its result directly, and a failure passes without any message.
        initData();
        KitApiClient.getFriendGroupList(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private void initData() {
        // The query is subscribed on the io scheduler, so both map steps, including building the
        // item view models, run off the main thread. Only the final list swap runs on the main
        // thread.
        UserDaoImpl.getAllFriendGroupsRx()
                .map(new Function<List<FriendGroupEntity>, List<FriendGroupEntity>>() {
                    @Override
                    public List<FriendGroupEntity> apply(@NonNull List<FriendGroupEntity> friendGroupEntities) throws Exception {
                        // prepend the default group (nid 0)
                        friendGroupEntities.add(0, FriendGroupEntity.FriendGroupEntityBuilder.aFriendGroupEntity()
                                .withLoginId(TokenManager.getUserId())
                                .withId(0)
                                .withNid(0L)
                                .withName("我的好友")
                                .build());
                        // The emitted list is changed in place, so it must be mutable. The default
                        // group with id 0 and nid 0 always sits at index 0 ahead of the stored
                        // groups: two stored groups give three rows.
                        return friendGroupEntities;
                    }
                })
        .map(new Function<List<FriendGroupEntity>, List<FriendGroupsItemViewModel>>() {
            @Override
            public List<FriendGroupsItemViewModel> apply(@NonNull List<FriendGroupEntity> friendGroupEntities) throws Exception {
                // One item view model per entity, in the same order, with the default group first.
                List<FriendGroupsItemViewModel> friendGroupsItemViewModels = new ArrayList<>();
                for (FriendGroupEntity entity : friendGroupEntities) {
                    friendGroupsItemViewModels.add(new FriendGroupsItemViewModel(FriendGroupViewModel.this, entity));
                }
                return friendGroupsItemViewModels;
            }
        })
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<FriendGroupsItemViewModel>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(@NonNull List<FriendGroupsItemViewModel> friendGroupsItemViewModels) {
                // Clear then addAll replaces the whole list, so repeated emissions never duplicate
                // rows. Each rebuild creates fresh item view models, each starting its own count
                // subscription.
                observableList.clear();
                observableList.addAll(friendGroupsItemViewModels);
            }

            // Query errors are ignored and the list keeps its last contents.
            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Asks the server to create a group named s. This method does not touch observableList; it
     * only shows a toast on success or on an ApiException.
     */
    public void createGroup(String s) {
        KitApiClient.createFriendGroupRx(
                ApiFriendGroupCreateRequest.ApiFriendGroupCreateRequestBuilder
                        .anApiFriendGroupCreateRequest()
                        .withName(s)
                        .build(),
                new CompletableObserver() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        showSuccessToast("创建成功");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Only an ApiException carries a display message, so any other error ends
                        // without feedback.
                        if(e instanceof ApiException)
                        showErrorToast(((ApiException) e).getDisplayMessage());
                    }
                }
        );
    }

    /**
     * The rename is keyed by the group's nid, sent as the friend tag id, not by its local id. For
     * the synthetic default group that nid is 0.
     */
    public void changeGroup(FriendGroupEntity friendGroupEntity, String s) {
        KitApiClient.changeFriendGroupNameRx(
                ApiFriendGroupNameChangeRequest
                        .ApiFriendGroupNameChangeRequestBuilder
                        .anApiFriendGroupNameChangeRequest()
                        .withName(s)
                        .withFriendTagId(friendGroupEntity.getNid())
                        .build(),
                new CompletableObserver() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        showSuccessToast("修改成功");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(e instanceof ApiException)
                        showErrorToast(((ApiException) e).getDisplayMessage());
                    }
                }
        );
    }

    /**
     * Deletes the group with the given id on the server. Like create and rename, it leaves
     * observableList alone and reports only through toasts.
     */
    public void deleteFriendGroup(long id) {
        KitApiClient.deleteFriendGroupRx(
                id, new CompletableObserver() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        showSuccessToast("操作成功");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(e instanceof ApiException)
                        showErrorToast(((ApiException) e).getDisplayMessage());
                    }
                }
        );
    }

    /**
     * Called from an item's long-press handler. It does nothing when no listener is registered.
     */
    public void onItemLongClick(FriendGroupEntity friendGroupEntity) {
        if (onFriendGroupsItemClickListener != null)
            onFriendGroupsItemClickListener.onItemLongClick(friendGroupEntity);
    }

    public void setOnFriendGroupsItemClickListener(OnFriendGroupsItemClickListener onFriendGroupsItemClickListener) {
        this.onFriendGroupsItemClickListener = onFriendGroupsItemClickListener;
    }

    /**
     * Opens the group's friend list screen, passing the group nid under the key friendGroupId. The
     * item calls this only when its friend count is above zero.
     */
    public void onItemClick(FriendGroupEntity friendGroupEntity) {
        ARouter.getInstance().build("/v33/friend/group/friends/list")
                .withLong("friendGroupId", friendGroupEntity.getNid())
                .navigation();
    }

    /**
     * Implemented by the screen to react to a long press on a group row.
     */
    public interface OnFriendGroupsItemClickListener {
        void onItemLongClick(FriendGroupEntity friendGroupEntity);
    }
}
