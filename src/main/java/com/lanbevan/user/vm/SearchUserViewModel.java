/*
 * Backs the screen for finding a user. The search button looks the entered key up on the server,
 * stores the returned user and friend relation locally, then opens that user's profile. The QR
 * button opens the QR code route. Searching for one's own account is refused with a toast before
 * any request is made.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wind.imlib.api.KitContactsApiClient;
import com.wind.imlib.api.response.ApiUserProfileResponse;
import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.FriendRelationEntity;
import com.wind.imlib.db.entity.UserEntity;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class SearchUserViewModel extends BaseViewModel {

    /**
     * Search text bound to the input and read on each search click.
     */
    public ObservableField<String> mSearchKey = new ObservableField<>();


    public SearchUserViewModel(@NonNull Application application) {
        super(application);
    }


    public View.OnClickListener onSearchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            search();
        }
    };

    public View.OnClickListener onQrCodeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance().build("/v23/user/qr/code").navigation();
        }
    };

    /**
     * An empty key does nothing, and a key equal to TokenManager.getAccount() is rejected locally.
     * The comparison is exact, so the same account in different case is sent to the server.
     */
    private void search() {
        if (TextUtils.isEmpty(mSearchKey.get())) {
            return;
        }
        if (mSearchKey.get().equals(TokenManager.getAccount())) {
            showErrorToast("请不要搜索自己");
            return;
        }
        // This method sets no schedulers, so the thread the callbacks run on is decided by
        // KitContactsApiClient.searchUser.
        KitContactsApiClient.searchUser(mSearchKey.get(), new Observer<ApiUserProfileResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(@NonNull ApiUserProfileResponse apiUserProfileResponse) {
                UserEntity userEntity = UserEntity.fromResponse(apiUserProfileResponse);
                // The relation row links the logged-in user's id to the found user's id and copies
                // the relation, tag, alias and long alias from the response.
                FriendRelationEntity friendRelationEntity = FriendRelationEntity.FriendRelationEntityBuilder.aFriendRelationEntity().withCreateTime(apiUserProfileResponse.getCreateTime())
                        .withVersion(apiUserProfileResponse.getVersion())
                        .withFriendTagId(apiUserProfileResponse.getFriendTagId())
                        .withRelation(apiUserProfileResponse.getRelation())
                        .withLoginId(TokenManager.getUserId())
                        .withAlias(apiUserProfileResponse.getAlias())
                        .withUid(apiUserProfileResponse.getId())
                        .withaAiasDesc(apiUserProfileResponse.getLongAlias())
                        .build();

                // Both records are written before navigation, and the profile route receives only
                // the uid.
                UserDaoImpl.insertFriendRelation(friendRelationEntity);

                UserDaoImpl.insertUser(userEntity);
                ARouter.getInstance().build("/v9/user/profile")
                        .withLong("uid", apiUserProfileResponse.getId())
                        .navigation();

                Timber.i(apiUserProfileResponse.toString());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Only ApiException errors show a message; other failures end silently.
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
