/*
 * Supplies one friend group's header and member rows for display. initData(nid) starts two
 * database streams. One keeps friendGroupEntityObservableField set to the group with that nid. The
 * other rebuilds observableList from the group's members each time it emits. For nid 0, a built-in
 * group entity is set first so the header has content before any stored group arrives, or without
 * one. The constructor loads nothing, so nothing shows until initData is called.
 */
package com.lanbevan.user.vm;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.FriendGroupEntity;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FriendGroupFriendsViewModel extends BaseViewModel {


    public ObservableList<FriendGroupFriendsItemViewModel> observableList = new ObservableArrayList<>();

    /**
     * Each row is bound to its layout through the BR.FriendGroupFriendsItemVM variable.
     */
    public ItemBinding<FriendGroupFriendsItemViewModel> itemBinding = ItemBinding.of(BR.FriendGroupFriendsItemVM, R.layout.adapter_friend_group_friends_item);
    public ObservableField<FriendGroupEntity> friendGroupEntityObservableField = new ObservableField<>();

    public FriendGroupFriendsViewModel(Application application) {
        super(application);

    }

    public void initData(long nid) {
        // nid 0 is the built-in default group, which gets a locally built entity with id 0, nid 0,
        // the signed-in user's login id and a fixed name.
        if (nid == 0) {
            FriendGroupEntity mine = FriendGroupEntity.FriendGroupEntityBuilder.aFriendGroupEntity()
                    .withLoginId(TokenManager.getUserId())
                    .withId(0)
                    .withNid(0L)
                    .withName("我的好友")
                    .build();
            friendGroupEntityObservableField.set(mine);
        }

        UserDaoImpl.getFriendGroupRx(nid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FriendGroupEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(FriendGroupEntity friendGroupEntity) {
                        // Each emission replaces the header entity, so a stored group for nid 0
                        // overrides the built-in one.
                        friendGroupEntityObservableField.set(friendGroupEntity);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


        UserDaoImpl.getFriendGroupFriendsFriendInGroupRx(nid)
                .map(new Function<List<FriendExtra>, List<FriendGroupFriendsItemViewModel>>() {
                    @Override
                    public List<FriendGroupFriendsItemViewModel> apply(List<FriendExtra> friendExtras) throws Exception {

                        List<FriendGroupFriendsItemViewModel> items = new ArrayList<>();
                        for (FriendExtra friendExtra : friendExtras) {
                            items.add(new FriendGroupFriendsItemViewModel(FriendGroupFriendsViewModel.this, friendExtra));
                        }

                        return items;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FriendGroupFriendsItemViewModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(List<FriendGroupFriendsItemViewModel> friendGroupFriendsItemViewModels) {
                        // Clearing and then adding makes each emission a full replacement; an
                        // empty member list empties the view.
                        observableList.clear();
                        observableList.addAll(friendGroupFriendsItemViewModels);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
