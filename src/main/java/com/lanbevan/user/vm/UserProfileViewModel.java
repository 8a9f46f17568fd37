/*
 * Drives the profile screen for a single user. onCreate stores the display flags and starts three
 * independent loads: a local friend query that rewrites the relation code before publishing the
 * entity, a server profile fetch whose result this class does not read, and an online-status check
 * that fills online and lastOnlineTime. The enter button branches on the relation code that the
 * local query produced. Taps, long presses and the enter button all do nothing until that entity
 * has arrived.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.KitContactsApiClient;
import com.wind.imlib.api.response.ApiCheckUserOnlineResponse;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.utils.KitKeyBoardUtils;
import com.wind.kit.utils.KitTimeUtils;
import com.wind.kit.utils.UserProfileUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class UserProfileViewModel extends BaseViewModel {

    /**
     * Stored by onCreate; the mapping step in the local query reads the method parameters, not
     * these fields.
     */
    private boolean isVerify;
    private boolean showAccount = true; //是否展示账号
    private boolean showAddingFriends = true; //是否展示加入好友按钮
    private long uid;
    /**
     * Set on the main thread from each emission of the local query; a later emission replaces the
     * earlier entity.
     */
    public ObservableField<FriendExtra> userEntityObservableField = new ObservableField<>();
    public ObservableBoolean online = new ObservableBoolean(false);
    /**
     * Stays null until the online check returns a parsable response; "暂无数据" covers a zero
     * timestamp or a value that cannot be parsed.
     */
    public ObservableField<String> lastOnlineTime = new ObservableField<>();
    private OnUserProfileListener mOnUserProfileListener;

    public View.OnClickListener onAvatarClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The field stays empty until the local query emits; till then a tap does nothing.
            if(mOnUserProfileListener != null && userEntityObservableField.get() != null) {
                mOnUserProfileListener.onAvatarOpen(userEntityObservableField.get().getAvatar());
            }
        }
    };

    public View.OnClickListener onEnterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final FriendExtra entity = userEntityObservableField.get();
            if(entity == null) {
                return;
            }
            // Relation codes: 1 opens the friend-request screen, 2 opens the chat, and 100 accepts
            // a pending request. The value -1, which marks the user's own profile, and any other
            // value do nothing.
            if(entity.getRelation() == 1) {
                //添加好友
                addFriend();
            }else if(entity.getRelation() == 2){
                //进入会话
                ARouter.getInstance().build("/message/user/").
                        withLong("roomId" , uid).navigation();
            }else if(entity.getRelation() == 100){
                //服务器添加好友
                verifyRequest();
            }
        }
    };

    public View.OnClickListener changeAliasAndGroupClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /**
             * 修改备注及分组
             */
            ARouter.getInstance().build("/alias/group/setting/profile/user")
                    .withLong("uid", uid)
                    .navigation();
        }
    };

    public UserProfileViewModel(Application application) {
        super(application);
    }

    public void onCreate(long uid , boolean isVerify , boolean showAccount , boolean showAddingFriends){
        this.uid = uid;
        this.isVerify = isVerify;
        this.showAccount = showAccount;
        this.showAddingFriends = showAddingFriends;
        // 本地查询
        UserDaoImpl.getFriendRx(uid)
                .map(new Function<FriendExtra, FriendExtra>() {
                    @Override
                    public FriendExtra apply(FriendExtra friendExtra) throws Exception {
                        // The self check runs first, so even with isVerify true the user's own
                        // profile gets -1, never 100.
                        if(friendExtra.getUid() == TokenManager.getUserId()){
                            //自己
                            friendExtra.setRelation(-1);
                        }else if(isVerify && friendExtra.getRelation() != 2){
                            friendExtra.setRelation(100);
                        }
                        // The flags are copied onto the entity so that the layout can read them
                        // from the same object it binds.
                        friendExtra.setShowAccount(showAccount);
                        friendExtra.setShowAddingFriends(showAddingFriends);
                        return friendExtra;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FriendExtra>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(FriendExtra friendExtra) {
                        userEntityObservableField.set(friendExtra);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, so the field stays null and the guarded
                        // listeners remain no-ops.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // 服务查询
        KitApiClient.getUserProfile(uid, new CompletableObserver() {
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

        KitApiClient.checkUserOnline(uid, new Observer<Optional<ApiCheckUserOnlineResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(Optional<ApiCheckUserOnlineResponse> apiCheckUserOnlineResponseOptional) {
                // getIncludeNull can yield null; in that case online and lastOnlineTime keep their
                // previous values.
                ApiCheckUserOnlineResponse response = apiCheckUserOnlineResponseOptional.getIncludeNull();
                if(response == null){
                    return;
                }
                online.set(response.isStatus());
                String lastOnline = response.getLastOnlineTime();
                try {
                    // Long.parseLong throws for null or non-numeric text, and the catch turns that
                    // into "暂无数据". For example, "0" gives the same text, while any other number is
                    // formatted by KitTimeUtils.
                    long time = Long.parseLong(lastOnline);
                    if(time == 0){
                        lastOnlineTime.set("暂无数据");
                    }else{
                        lastOnlineTime.set(KitTimeUtils.getTimeDetail(time));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lastOnlineTime.set("暂无数据");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public View.OnLongClickListener onNameLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if(userEntityObservableField.get() == null) {
                return false;
            }
            KitKeyBoardUtils.copy(userEntityObservableField.get().getName());
            showSuccessToast("复制成功");
            // Returning false leaves the long press unconsumed, so other handlers for the view
            // still run.
            return false;
        }
    };

    public View.OnLongClickListener onAccountLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if(userEntityObservableField.get() == null) {
                return false;
            }
            KitKeyBoardUtils.copy(UserProfileUtils.getUserAccount(userEntityObservableField.get()));
            showSuccessToast("复制成功");
            return false;
        }
    };

    public void setOnUserProfileListener(OnUserProfileListener mOnUserProfileListener) {
        this.mOnUserProfileListener = mOnUserProfileListener;
    }

    /**
     * Reached only from onEnterClick after its null check, so the field is non-null here.
     */
    private void verifyRequest(){
        KitContactsApiClient.acceptFriend(userEntityObservableField.get().getUid(), new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(String stringOptional) {
                // On success: mark the request as accepted locally, broadcast friend_update with
                // the uid, open the verify screen, and close this one.
                UserDaoImpl.updateFriendsRequest(userEntityObservableField.get().getUid(),true);
                LiveEventBus.get("friend_update", Long.class).post(uid);
                ARouter.getInstance().build("/v11/friend/verify/").withLong("uid",uid).navigation();
                finishActivity();
            }

            // A failure shows the server's message, and the screen stays open.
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

    /**
     * Only opens the friend-request screen; the request itself is sent from there.
     */
    private void addFriend() {
        ARouter.getInstance().build("/v12/friend/request/").
                withLong("uid",uid)
                .navigation();
    }

    public interface OnUserProfileListener{
        void onAvatarOpen(String avatar);
    }
}
