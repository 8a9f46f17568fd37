/*
 * Backs a send-friend-request screen. initData fills the target user's avatar, name and sex from
 * the local store, plus a default greeting built from the current user's name. The commit click
 * sends the alias, message, target uid and chosen group tag to the server. The alias and group
 * pickers belong to the screen and are reached through FriendRequestCallable. The bound fields are
 * public, so the commit sends whatever they hold when it is tapped.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.wind.imlib.api.KitContactsApiClient;
import com.wind.imlib.api.request.ApiAddFriendRequest;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.FriendGroupEntity;
import com.wind.imlib.db.entity.UserEntity;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FriendRequestViewModel extends BaseViewModel {

    /**
     * Target user id. It stays 0 until initData runs, and the commit sends whatever it holds.
     */
    private long uid;

    public ObservableField<String> avatar = new ObservableField<>();
    public ObservableField<String> name = new ObservableField<>();
    /**
     * Starts as an empty string so the request carries text even if the user never edits it.
     */
    public ObservableField<String> requestContent = new ObservableField<>("");
    public ObservableField<String> alias = new ObservableField<>("");
    public ObservableInt sex = new ObservableInt();
    /**
     * Null means no group was chosen, and the commit then sends tag id 0, the default group.
     */
    public ObservableField<FriendGroupEntity> friendGroup = new ObservableField<>();

    public FriendRequestViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Call this before the commit. A uid missing from the local store still sets uid but leaves
     * avatar, name and sex at their defaults.
     */
    public void initData(long uid) {
        this.uid = uid;
        UserEntity userByUid = UserDaoImpl.getUserByUid(uid);
        if (userByUid != null) {
            avatar.set(userByUid.getAvatar());
            name.set(userByUid.getName());
            sex.set(userByUid.getSex());
        }

        UserEntity mine = UserDaoImpl.getMine();
        // Overwrites any greeting already in the field, so it must run before the user edits the
        // message.
        requestContent.set("我是" + mine.getName());
    }

    public View.OnClickListener onCommitClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The bound fields are read at tap time, so edits made through the views are what get
            // sent.
            KitContactsApiClient.addFriend(
                    ApiAddFriendRequest.ApiAddFriendRequestBuilder.anApiAddFriendRequest()
                            .withAlias(alias.get())
                            .withMessage(requestContent.get())
                            .withRemoteId(uid)
                            .withFriendTagId(friendGroup.get() == null ? 0L : friendGroup.get().getNid())
                            .build(),
                    new Observer<Optional<String>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull Optional<String> s) {
                            // Any emitted value counts as success, whatever the Optional holds.
                            // The screen is then closed.
                            showSuccessToast("添加成功");
                            finishActivity();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Only an ApiException shows a message; other errors leave the screen
                            // open with no feedback.
                            if(e instanceof ApiException)
                                showErrorToast(((ApiException) e).getDisplayMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    }
            );
        }
    };

    public View.OnClickListener onAliasChangeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing until setFriendRequestCallable has been called.
            if(mFriendRequestCallable != null)
                mFriendRequestCallable.onChangeAlias();
        }
    };

    public View.OnClickListener onGroupChangeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mFriendRequestCallable != null)
                mFriendRequestCallable.onChangeGroup();
        }
    };

    /**
     * Set through setFriendRequestCallable. Alias and group clicks are ignored while it is null.
     */
    private FriendRequestCallable mFriendRequestCallable;

    public interface FriendRequestCallable {
        void onChangeAlias();
        void onChangeGroup();
    }

    public void setFriendRequestCallable(FriendRequestCallable friendRequestCallable) {
        mFriendRequestCallable = friendRequestCallable;
    }
}
