/*
 * Edits an existing friend's alias and group. initData reads the friend and its group name from
 * the local store. The screen's pickers feed updateUserAlias and setUserGroup, and the commit
 * sends uid, groupId and alias in a single server call. The shown group label and groupId are kept
 * separately: setUserGroup always changes groupId, but changes the label only when that group is
 * found locally.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.FriendGroupEntity;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FriendVerifyViewModel extends BaseViewModel {

    /**
     * Label shown until a group lookup succeeds. It is the same text as the synthetic default
     * group in the group list.
     */
    public ObservableField<String> group = new ObservableField<>("我的好友");
    public ObservableField<String> alias = new ObservableField<>("");
    /**
     * Target user id. It stays 0 until initData runs.
     */
    private long uid;
    /**
     * Holds the local friend record, or null when the uid is not stored.
     */
    public ObservableField<FriendExtra> friendExtraObservableField = new ObservableField<>();
    /**
     * Group id sent on commit. It starts at the friend's current group (0, the default group, for
     * a user missing locally), and setUserGroup changes it.
     */
    private long groupId = 0;

    public FriendVerifyViewModel(@NonNull Application application) {
        super(application);
    }

    public void initData(long uid) {
        this.uid = uid;
        FriendExtra user = UserDaoImpl.getUser(uid);
        friendExtraObservableField.set(user);
        if (user != null) {
            // The label, groupId and alias start from the friend's current ones.
            groupId = user.getFriendTagId();
            alias.set(user.getAlias());
            // The label keeps its default text when the friend's group is not in the local store.
            FriendGroupEntity entity = UserDaoImpl.getFriendGroup(user.getFriendTagId());
            if (entity != null) {
                group.set(entity.getName());
            }
        }
    }

    public View.OnClickListener onCommitClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends groupId and the bound alias, which start as the friend's own.
            KitApiClient.updateUserAliasAndGroup(uid, groupId, alias.get(), new Observer<Boolean>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public void onNext(@NonNull Boolean aBoolean) {
                    // Only a true result closes the screen. False leaves it open with no message, an
                    // error with the server's.
                    if (aBoolean) {
                        showSuccessToast("修改成功");
                        finishActivity();
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Only an ApiException shows a message, and the screen stays open on any
                    // error.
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

    /**
     * Set through setFriendVerifyVMCallable. Alias and group clicks are ignored while it is null.
     */
    private FriendVerifyVMCallable mFriendVerifyVMCallable;

    public View.OnClickListener onAliasClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mFriendVerifyVMCallable != null)
                mFriendVerifyVMCallable.onAliasChange();
        }
    };
    public View.OnClickListener onGroupClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mFriendVerifyVMCallable != null)
                mFriendVerifyVMCallable.onGroupChange();
        }
    };

    public void setFriendVerifyVMCallable(FriendVerifyVMCallable friendVerifyVMCallable) {
        mFriendVerifyVMCallable = friendVerifyVMCallable;
    }

    /**
     * Changes only the bound alias. Nothing is sent until the commit click.
     */
    public void updateUserAlias(String alias) {
        this.alias.set(alias);
    }

    /**
     * groupId is set even when no local group matches. For example, setUserGroup(5) with no stored
     * group 5 sends 5 on commit while the label still shows the previous name.
     */
    public void setUserGroup(long id) {
        groupId = id;
        FriendGroupEntity entity = UserDaoImpl.getFriendGroup(id);
        if (entity != null) {
            group.set(entity.getName());
        }
    }

    /**
     * Implemented by the screen to open its alias editor and group picker.
     */
    public interface FriendVerifyVMCallable {
        void onAliasChange();

        void onGroupChange();
    }
}
