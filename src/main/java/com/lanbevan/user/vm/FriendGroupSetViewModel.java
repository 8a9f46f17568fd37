/*
 * Drives the friend-group picker. initData loads every stored group, puts a built-in group with
 * nid 0 at the front, and turns each group into a FriendGroupSetItemViewModel. A row is marked
 * selected when its nid equals the given tag id, and each database emission replaces
 * observableList. Row taps and the create button are passed to a FriendGroupSetCallable set
 * through setFriendGroupSetCallable, and while none is set they do nothing.
 * createFriendGroupRemote is the separate step that sends a new group name to the server.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.request.ApiFriendGroupCreateRequest;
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

public class FriendGroupSetViewModel extends BaseViewModel {

    public ObservableList<FriendGroupSetItemViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<FriendGroupSetItemViewModel> itemBinding = ItemBinding.of(BR.FriendGroupSetItemVM, R.layout.adapter_friend_group_set_item);

    /**
     * Receiver for row selections and create requests; it stays null until
     * setFriendGroupSetCallable is called.
     */
    private FriendGroupSetCallable mFriendGroupSetCallable;

    private long friendTagId;

    public FriendGroupSetViewModel(Application application) {
        super(application);
    }

    public void initData(long friendTagId) {
        this.friendTagId = friendTagId;
        UserDaoImpl.getAllFriendGroupsRx()
                .map(new Function<List<FriendGroupEntity>, List<FriendGroupEntity>>() {
                    @Override
                    public List<FriendGroupEntity> apply(List<FriendGroupEntity> friendGroupEntities) throws Exception {

                        // Inserts the built-in group (id 0, nid 0, current user's login id, fixed
                        // name) at index 0 so it lists first. This changes the DAO's list in
                        // place, so that list must accept add.
                        friendGroupEntities.add(0, FriendGroupEntity.FriendGroupEntityBuilder.aFriendGroupEntity()
                                .withLoginId(TokenManager.getUserId())
                                .withId(0)
                                .withNid(0L)
                                .withName("我的好友")
                                .build());

                        return friendGroupEntities;
                    }
                })
                .map(new Function<List<FriendGroupEntity>, List<FriendGroupSetItemViewModel>>() {
                    @Override
                    public List<FriendGroupSetItemViewModel> apply(List<FriendGroupEntity> friendGroupEntities) throws Exception {
                        List<FriendGroupSetItemViewModel> items = new ArrayList<>();
                        for (FriendGroupEntity friendGroupEntity : friendGroupEntities) {
                            // Selection compares nids; for example, friendTagId 0 marks the
                            // inserted built-in row and any stored group with nid 0. friendTagId
                            // here is the captured initData parameter, which shadows the field of
                            // the same name.
                            items.add(new FriendGroupSetItemViewModel(FriendGroupSetViewModel.this, friendGroupEntity, friendGroupEntity.getNid() == friendTagId));
                        }
                        return items;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FriendGroupSetItemViewModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(List<FriendGroupSetItemViewModel> friendGroupsItemViewModels) {
                        // Each emission replaces all rows, so a change in the stored groups
                        // refreshes the picker, with selection recomputed against the same tag id.
                        observableList.clear();
                        observableList.addAll(friendGroupsItemViewModels);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public View.OnClickListener onFriendGroupCreateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            createFriendGroup();
        }
    };

    private void createFriendGroup() {
        if (mFriendGroupSetCallable != null) {
            // Only signals the callback; no group is created until createFriendGroupRemote is
            // called with a name.
            mFriendGroupSetCallable.onCrateFriendGroup();
        }
    }

    public void createFriendGroupRemote(String result) {
        ApiFriendGroupCreateRequest request = ApiFriendGroupCreateRequest.ApiFriendGroupCreateRequestBuilder.anApiFriendGroupCreateRequest().withName(result).build();
        KitApiClient.createFriendGroup(request, new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
                // Success only shows a toast; observableList gains the new group only if the
                // database stream emits again.
                showSuccessToast("创建成功");
            }

            @Override
            public void onError(Throwable e) {
                // Only ApiException failures show a message.
                if (e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }
            }
        });
    }


    public void onItemClick(FriendGroupEntity friendGroupEntity) {
        if (mFriendGroupSetCallable != null) {
            // Hands the tapped group to the callback; the rows' select flags are not changed here.
            mFriendGroupSetCallable.onItemSelect(friendGroupEntity);
        }
    }

    public void setFriendGroupSetCallable(FriendGroupSetCallable friendGroupSetCallable) {
        mFriendGroupSetCallable = friendGroupSetCallable;
    }

    /**
     * Set through setFriendGroupSetCallable: onItemSelect receives the tapped group, and the
     * create button raises onCrateFriendGroup.
     */
    public interface FriendGroupSetCallable {
        void onItemSelect(FriendGroupEntity friendGroupEntity);

        void onCrateFriendGroup();
    }
}
