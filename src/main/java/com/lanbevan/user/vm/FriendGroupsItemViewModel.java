/*
 * Models one friend group row: the group entity, a live count of the friends in that group read
 * from the local store, and click handlers that call back into the parent FriendGroupViewModel.
 * The count subscription is registered with the parent, so it is disposed with the parent. Taps on
 * a group whose count is zero are ignored.
 */
package com.lanbevan.user.vm;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.FriendGroupEntity;
import com.wind.kit.base.model.ItemViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class FriendGroupsItemViewModel extends ItemViewModel<FriendGroupViewModel> {
    /**
     * Set once in the constructor. equals and hashCode are built on this field.
     */
    public ObservableField<FriendGroupEntity> friendGroupEntityObservableField = new ObservableField<>();
    /**
     * Stays 0 until the count query first emits, so a tap before then is ignored.
     */
    public ObservableInt count = new ObservableInt(0);

    public FriendGroupsItemViewModel(FriendGroupViewModel viewModel, FriendGroupEntity friendGroupEntity) {
        super(viewModel);
        friendGroupEntityObservableField.set(friendGroupEntity);

        // Runs on io and delivers on the main thread. Each emission overwrites count, so the row
        // follows later changes in the store.
        UserDaoImpl.getFriendInFriendGroupCountRx(friendGroupEntity.getNid())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Disposal belongs to the parent view model, not to this item.
                viewModel.addSubscribe(d);
            }

            @Override
            public void onNext(@NonNull Integer integer) {
                count.set(integer);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    public View.OnLongClickListener onLongItemClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            FriendGroupsItemViewModel.this.viewModel.onItemLongClick(friendGroupEntityObservableField.get());
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        }
    };

    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A group with zero friends does not open its friend list.
            if(count.get() == 0)
                return;
            FriendGroupsItemViewModel.this.viewModel.onItemClick(friendGroupEntityObservableField.get());
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FriendGroupsItemViewModel that = (FriendGroupsItemViewModel) o;
        return Objects.equals(friendGroupEntityObservableField, that.friendGroupEntityObservableField);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the two consistent.
        return Objects.hash(friendGroupEntityObservableField);
    }
}
