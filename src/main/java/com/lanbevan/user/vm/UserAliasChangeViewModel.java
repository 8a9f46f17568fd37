/*
 * Edits the alias and the longer alias description that a user keeps for one friend. initData
 * stores the friend's id and fills both fields from the local friend record. The commit click
 * sends both values in one client call. On success it shows a toast, posts the friend id on the
 * friend_update event key and closes the screen.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.request.ApiUserUpdateFriendAliasDescRequest;
import com.wind.imlib.api.request.ApiUserUpdateFriendAliasRequest;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UserAliasChangeViewModel extends BaseViewModel {
    public ObservableField<String> alias = new ObservableField<>();
    public ObservableField<String> longAlias = new ObservableField<>();

    /**
     * Set by initData; it stays 0 if initData was not called, and both requests carry it.
     */
    private long userId;


    public UserAliasChangeViewModel(@NonNull Application application) {
        super(application);
    }


    public void initData(long userId) {
        this.userId = userId;
        FriendExtra friend = UserDaoImpl.getFriend(userId);
        // With no local friend record, the fields keep their current values, which are null by
        // default.
        if (friend == null) {
            return;
        }
        alias.set(friend.getAlias());
        longAlias.set(friend.getAliasDesc());
    }


    public View.OnClickListener onAliasChangeCommitClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both requests carry the current field values, which may be null, and go out together
            // through setUserAliasDescWithAlias.
            ApiUserUpdateFriendAliasRequest userUpdateFriendAliasRequest = ApiUserUpdateFriendAliasRequest.ApiUserUpdateFriendAliasRequestBuilder.anApiUserUpdateFriendAliasRequest()
                    .withFriendUserId(userId)
                    .withAlias(alias.get()).build();
            ApiUserUpdateFriendAliasDescRequest userUpdateFriendAliasDescRequest = new ApiUserUpdateFriendAliasDescRequest();
            userUpdateFriendAliasDescRequest.setFriendUserId(userId);
            userUpdateFriendAliasDescRequest.setLongAlias(longAlias.get());


            KitApiClient.setUserAliasDescWithAlias(userUpdateFriendAliasRequest, userUpdateFriendAliasDescRequest, new Observer<Boolean>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addSubscribe(d);
                }

                @Override
                public void onNext(@NonNull Boolean aBoolean) {
                    showSuccessToast("修改成功");
                    // Observers of friend_update receive the changed friend's id before the screen
                    // closes.
                    LiveEventBus.get("friend_update", Long.class).post(userId);
                    finishActivity();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Only ApiException errors show a message; other failures leave the screen
                    // open with no feedback.
                    if (e instanceof ApiException) {
                        showErrorToast(((ApiException) e).getDisplayMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            });

        }
    };


}
