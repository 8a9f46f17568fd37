/*
 * Backs the group administrator settings screen: each switch is preloaded from the locally stored
 * group record, and toggling it sends one update request for group gid. Every checked-change
 * listener ignores changes that do not come from a pressed button, so state set from code or
 * binding sends no request. Seven switches report through the shared observer, while the join
 * review and quit rejection switches use their own completable observers. Two click listeners open
 * other group screens by route, with gid passed as roomId.
 */
package com.lanbevan.group.vm;

import android.app.Application;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.request.ApiGroupForbidSpeckRequest;
import com.wind.imlib.api.request.ApiGroupInviteFriendRequest;
import com.wind.imlib.api.request.ApiGroupJoinRuleRequest;
import com.wind.imlib.api.request.ApiGroupRejectMemberQuitRequest;
import com.wind.imlib.api.request.ApiGroupShowMemberListRequest;
import com.wind.imlib.api.request.ApiGroupShowNumberNameRequest;
import com.wind.imlib.api.request.ApiGroupShowQRCodeRequest;
import com.wind.imlib.api.request.GroupSwitchRequest;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.GroupDaoImpl;
import com.wind.imlib.db.inner.GroupExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 管理员设置页面
 */
public class GroupManagerViewModel extends BaseViewModel {

    /**
     * Holds the group record read in the constructor; it is null when the group is not in the
     * local database.
     */
    public ObservableField<GroupExtra> observableField = new ObservableField<>();

    public ObservableBoolean forbidAddingFriendsEnable = new ObservableBoolean();
    public ObservableBoolean hideGroupMemberEnable = new ObservableBoolean();
    public ObservableBoolean hideGroupMemberAllEnable = new ObservableBoolean();
    public ObservableBoolean inviteFromNormalMemberEnable = new ObservableBoolean();
    public ObservableBoolean hideGroupMemberNumberNameEnable = new ObservableBoolean();

    //扫码
    public ObservableBoolean showQRCodeWithNormalEnable = new ObservableBoolean();

    //加群审核
    public ObservableBoolean joinReviewEnable = new ObservableBoolean();

    //禁止退群
    public ObservableBoolean rejectMemberQuitEnable = new ObservableBoolean();

    //禁言群成员
    public ObservableBoolean rejectSpeakEnable = new ObservableBoolean();

    /**
     * Shared result handler for seven switch requests: it shows a success toast for each emitted
     * value. On failure it shows the ApiException display message, or else the raw exception
     * message.
     */
    Observer<String> observer = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String o) {
            showSuccessToast("操作成功");
        }

        @Override
        public void onError(Throwable e) {
            if (e instanceof ApiException) {
                showErrorToast(((ApiException) e).getDisplayMessage());
            } else {
                showErrorToast(e.getMessage());
            }
        }

        @Override
        public void onComplete() {
        }
    };

    public CompoundButton.OnCheckedChangeListener onForbidAddingFriendsChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // isPressed is true only while the user is touching the button, so changes made by
            // setting the checked state from code return here.
            if (!buttonView.isPressed()) {
                return;
            }
            // The new checked state is sent as the change flag for this group.
            KitApiClient.updateForbidAddingFriends(GroupSwitchRequest.GroupSwitchRequestBuilder.newGroupSwitchRequest()
                    .withGroupId(gid)
                    .withChange(isChecked)
                    .build(), observer);
        }
    };

    /**
     * Toggles whether the member list is hidden. It uses the same request type as the next
     * listener but a different API call.
     */
    public CompoundButton.OnCheckedChangeListener onHideGroupMemberChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!buttonView.isPressed()) {
                return;
            }
            KitApiClient.updateGroupManagerShowMemberList(ApiGroupShowMemberListRequest.ApiGroupShowMemberListRequestBuilder.anApiGroupShowMemberListRequest()
                    .withGroupId(gid).withChange(isChecked).build(), observer);
        }
    };

    /**
     * Sends the same kind of request as the previous listener to the all-members variant of the
     * member list setting.
     */
    public CompoundButton.OnCheckedChangeListener onHideGroupMemberAllChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!buttonView.isPressed()) {
                return;
            }
            KitApiClient.updateGroupManagerShowMemberListAll(ApiGroupShowMemberListRequest.ApiGroupShowMemberListRequestBuilder.anApiGroupShowMemberListRequest()
                    .withGroupId(gid).withChange(isChecked).build(), observer);
        }
    };

    /**
     * Sends whether normal members may invite others, using the pressed state.
     */
    public CompoundButton.OnCheckedChangeListener onInviteFromNormalChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!buttonView.isPressed()) {
                return;
            }
            KitApiClient.updateGroupManagerInviteFriend(ApiGroupInviteFriendRequest.ApiGroupInviteFriendRequestBuilder.anApiGroupInviteFriendRequest()
                    .withChange(isChecked)
                    .withGroupId(gid)
                    .build(), observer);

        }
    };

    /**
     * Sends whether member names shown with numbers are hidden for this group.
     */
    public CompoundButton.OnCheckedChangeListener onHideGroupMemberNumberNameChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!buttonView.isPressed()) {
                return;
            }
            KitApiClient.updateGroupManagerShowNumberName(ApiGroupShowNumberNameRequest.ApiGroupShowNumberNameRequestBuilder.anApiGroupShowNumberNameRequest()
                    .withChange(isChecked)
                    .withGroupId(gid)
                    .build(), observer);
        }
    };

    /**
     * Sends whether normal members may see the group QR code.
     */
    public CompoundButton.OnCheckedChangeListener onShowQRCodeWithNormalEnableChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!buttonView.isPressed()) {
                return;
            }
            KitApiClient.updateGroupShowQrCode(ApiGroupShowQRCodeRequest.ApiGroupShowQRCodeRequestBuilder.anApiGroupShowQRCodeRequest()
                    .withChange(isChecked)
                    .withGroupId(gid)
                    .build(), observer);
        }
    };

    /**
     * This request finishes without a value, so success is reported in onComplete rather than
     * onNext, and the disposable is handed to addSubscribe.
     */
    public CompoundButton.OnCheckedChangeListener onJoinReviewEnableChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!buttonView.isPressed()) {
                return;
            }
            KitApiClient.updateGroupJoinRule(ApiGroupJoinRuleRequest.ApiGroupJoinRuleRequestBuilder.anApiGroupJoinRuleRequest()
                    .withChange(isChecked)
                    .withGroupId(gid)
                    .build(), new CompletableObserver() {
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
                    if (e instanceof ApiException) {
                        showErrorToast(((ApiException) e).getDisplayMessage());
                    } else {
                        showErrorToast(e.getMessage());
                    }
                }
            });
        }
    };

    /**
     * The switch is encoded as an integer rather than a boolean: checked sends 1, unchecked sends
     * 2. Results are handled the same way as the join review switch.
     */
    public CompoundButton.OnCheckedChangeListener onRejectMemberQuit = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!buttonView.isPressed()) {
                return;
            }
            KitApiClient.updateGroupRejectMemberQuit(ApiGroupRejectMemberQuitRequest.ApiGroupRejectMemberQuitRequestBuilder.anApiGroupRejectMemberQuitRequest()
                    .withChange(isChecked ? 1 : 2)
                    .withGroupId(gid)
                    .build(), new CompletableObserver() {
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
                    if (e instanceof ApiException) {
                        showErrorToast(((ApiException) e).getDisplayMessage());
                    } else {
                        showErrorToast(e.getMessage());
                    }
                }
            });
        }
    };

    /**
     * Toggles the group-wide speaking ban through the shared observer. The list of individually
     * banned members is opened by the next click listener.
     */
    public CompoundButton.OnCheckedChangeListener onRejectSpeakChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!buttonView.isPressed()) {
                return;
            }
            KitApiClient.updateGroupManagerForbidSpeck(ApiGroupForbidSpeckRequest.ApiGroupForbidSpeckRequestBuilder.anApiGroupForbidSpeckRequest()
                    .withGroupId(gid)
                    .withChange(isChecked)
                    .build(), observer);
        }
    };

    /**
     * Opens the banned-member list screen, passing gid under the key roomId.
     */
    public View.OnClickListener onRejectSpeckMemberListClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance().build("/v26/group/member/banned/list")
                    .withLong("roomId", gid)
                    .navigation();
        }
    };


    /**
     * Opens the owner translation screen for this group, also keyed by roomId.
     */
    public View.OnClickListener onGroupTranslateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance().build("/v27/group/translate/owner")
                    .withLong("roomId", gid).navigation();
        }
    };

    /**
     * Set in the constructor. The listeners above read it only when an event fires, so declaring
     * it after them does not matter.
     */
    public long gid;

    public GroupManagerViewModel(Application application, long groupId) {
        super(application);
        this.gid = groupId;
        // The group record is read from the local database during construction.
        GroupExtra groupEntity = GroupDaoImpl.getGroupEntity(gid);
        observableField.set(groupEntity);

        // Without a record the switches keep their default false state, and observableField holds
        // null.
        if (groupEntity == null) {
            return;
        }
        forbidAddingFriendsEnable.set(groupEntity.isForbidAddingFriends());
        hideGroupMemberEnable.set(groupEntity.isHideGroupMemberList());
        hideGroupMemberAllEnable.set(groupEntity.isHideGroupMemberListAll());
        inviteFromNormalMemberEnable.set(groupEntity.isAllowInviteFromNormalMember());
        hideGroupMemberNumberNameEnable.set(groupEntity.isHideMemberNameWithNumber());
        showQRCodeWithNormalEnable.set(groupEntity.isAllowShowQRCode());
        joinReviewEnable.set(groupEntity.isVerifyJoinRequest());
        rejectSpeakEnable.set(groupEntity.isForbidSpeak());
        rejectMemberQuitEnable.set(groupEntity.isRejectMemberQuit());
    }
}
