/*
 * Backs the settings screen for one friend, identified by the uid that initData stores and every
 * listener later reads, so initData must run before any of them fires. The switch listeners, for
 * pin-to-top, mute and block, ignore changes the user did not make by hand, send one server
 * request, and show a toast with the result. The clear-history and two-way-withdraw clicks first
 * ask for confirmation in a dialog. Friend deletion takes two steps: deleteClick only tells the
 * registered callback, and deleteFriend sends the request and closes the related screens.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.user.api.UserApiClient;
import com.lanbevan.user.api.request.ApiBlankUserRequest;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.request.ApiUserUpdateFriendTopRequest;
import com.wind.imlib.api.request.ApiUserUpdateMuteRequest;
import com.wind.imlib.api.request.ApiWithdrawEachMessageRequest;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.bean.event.RoomEvent;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.MessageDaoImpl;
import com.wind.imlib.db.dao.impl.RoomDaoImpl;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.common.CommDialog;
import com.wind.kit.common.KitActivityManage;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UserProfileSettingViewModel extends BaseViewModel {

    /**
     * Set through setUserProfileVMCallback; while it is null, delete taps are silently dropped.
     */
    private UserProfileVMCallback mUserProfileVMCallback;
    /**
     * Stays 0 until initData runs; every route and request in this class sends this value.
     */
    private long uid;
    /**
     * Filled once by initData from the local database; deleteFriend reads the friend's uid from
     * here rather than from the uid field.
     */
    public ObservableField<FriendExtra> user = new ObservableField<>();

    public View.OnClickListener userProfileClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /**
             * 查看用户资料
             */
            ARouter.getInstance().build("/v9/user/profile").
                    withLong("uid", uid)
                    .navigation();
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

    /**
     * Makes no request itself; the server call lives in deleteFriend.
     */
    public View.OnClickListener deleteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /**
             * 删除好友
             */
            if(mUserProfileVMCallback != null) {
                mUserProfileVMCallback.onDelete();
            }
        }
    };

    public CompoundButton.OnCheckedChangeListener onTopClick = (buttonView, isChecked) -> {
        // isPressed is false when the checked state is changed from code, such as when the screen
        // sets the switch's initial state, so only a real tap sends a request.
        if (!buttonView.isPressed()){
            return;
        }
        // The local row is written before the request is sent, whatever the server answers.
        UserDaoImpl.updateUserTop(uid, isChecked);
        // The change code is 1 when the switch is turned on and 2 when it is turned off.
        KitApiClient.topRelationUser(ApiUserUpdateFriendTopRequest.ApiUserUpdateFriendTopRequestBuilder
                .anApiUserUpdateFriendTopRequest()
                .withUserId(uid)
                .withChange(isChecked ? 1 : 2)
                .build(), new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each request in this class registers its Disposable with the base view model
                // through addSubscribe.
                addSubscribe(d);
            }

            @Override
            public void onNext(String entity) {
                showSuccessToast("操作成功");
            }

            @Override
            public void onError(Throwable e) {
                // An ApiException carries a message meant for display; only this listener also
                // shows the raw message for other errors, while the other handlers stay silent for
                // them.
                if(e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }else {
                    showErrorToast(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    };

    public View.OnClickListener clearMessageHistoryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The history is cleared only from onResult, after the user confirms; cancelling
            // changes nothing.
            showCommDialog("", "确定要清空与他的聊天记录吗？", "确认", true, new CommDialog.CommCallable() {
                @Override
                public void onResult() {
                    // Messages go first, then the room, then the room_delete event carrying the
                    // same false flag and uid, so other screens can drop the room before this one
                    // closes.
                    MessageDaoImpl.deleteMessageHistory(false, uid);
                    RoomDaoImpl.removeRoom(uid, false);
                    LiveEventBus.get("room_delete", RoomEvent.class).post(new RoomEvent(false, uid));
                    showSuccessToast("清空成功");
                    finishActivity();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    };

    public CompoundButton.OnCheckedChangeListener onMuteClick = (buttonView, isChecked) -> {
        if(!buttonView.isPressed()){
            return;
        }
        // Same 1-for-on, 2-for-off code as pin-to-top, but no local row is written here; the state
        // lives only on the server.
        KitApiClient.updateUserMute(
                ApiUserUpdateMuteRequest.ApiUserUpdateMuteRequestBuilder
                        .anApiUserUpdateMuteRequest()
                        .withUserId(uid)
                        .withChange(isChecked ? 1 : 2)
                        .build(),
                new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        showSuccessToast("操作成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof ApiException) {
                            showErrorToast(((ApiException) e).getDisplayMessage());
                        }
                    }
                });
    };

    public View.OnClickListener clearEachotherMessageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Confirming only sends the withdraw request; no local messages are deleted in this
            // method.
            showCommDialog("双向撤回", "双向撤回会删除双方的所有消息，确定要撤回吗？", "确定", true,
                    new CommDialog.CommCallable() {
                        @Override
                        public void onResult() {
                            KitApiClient.withdrawEachotherMessage(ApiWithdrawEachMessageRequest.ApiWithdrawEachMessageRequestBuilder
                                    .anApiWithdrawEachMessageRequest()
                                    .withToUserId(uid)
                                    .build(), new Observer<Optional<String>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    addSubscribe(d);
                                }

                                @Override
                                public void onNext(Optional<String> stringOptional) {
                                    showSuccessToast("撤回成功");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Errors that are not an ApiException show nothing.
                                    if (e instanceof ApiException) {
                                        showErrorToast(((ApiException) e).getDisplayMessage());
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    };

    public CompoundButton.OnCheckedChangeListener onBlankUserClick = (buttonView, isChecked) -> {
        if(!buttonView.isPressed()){
            return;
        }
        ApiBlankUserRequest request = new ApiBlankUserRequest();
        request.setFriendUserId(uid);
        // Relation type 3 when the switch is turned on and 2 when it is turned off; for example,
        // turning blocking on sends relationType 3 for this uid.
        request.setRelationType(isChecked ? 3 : 2);
        UserApiClient.blankUser(request, new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
                showSuccessToast("操作成功");
            }

            @Override
            public void onError(Throwable e) {
                if(e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }
            }
        });

    };

    public UserProfileSettingViewModel(Application application) {
        super(application);
    }

    /**
     * getUser returns its result directly, so the lookup runs on the calling thread, and user may
     * hold null if no row is found.
     */
    public void initData(long uid){
        this.uid = uid;
        user.set(UserDaoImpl.getUser(uid));

    }

    public void setUserProfileVMCallback(UserProfileVMCallback mUserProfileVMCallback){
        this.mUserProfileVMCallback = mUserProfileVMCallback;
    }

    public void deleteFriend() {
        // Needs user to be non-null, which means initData must have found a row for the uid.
        KitApiClient.deleteFriend(user.get().getUid(), new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(String s) {
                // On success it closes two screens by name and then this one, so the user does not
                // land back on a chat or profile that no longer applies.
                KitActivityManage.getInstance().finishActivity("KitUserMessageActivity");
                KitActivityManage.getInstance().finishActivity("UserProfileActivity");
                finishActivity();
            }

            @Override
            public void onError(Throwable e) {
                if(e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Implemented by the screen; onDelete is its cue to start the delete flow.
     */
    public interface UserProfileVMCallback{
        void onDelete();
    }
}
