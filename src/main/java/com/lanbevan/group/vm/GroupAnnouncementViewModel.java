/*
 * Shows and edits a group's announcement and its pinned flag. The constructor reads the group from
 * the local DAO and copies its text and pinned flag into bound fields. It enables editing and sets
 * an input hint only when the user's role value is below Member's. onTopClick only toggles the
 * local flag. onCommitClick sends the text and flag with a progress dialog. A returned value hides
 * the keyboard, toasts success and closes the screen; an error shows the server's message or the
 * exception's own message.
 */
package com.lanbevan.group.vm;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.request.ApiGroupAnnouncementUpdateRequest;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.GroupDaoImpl;
import com.wind.imlib.db.inner.GroupExtra;
import com.wind.imlib.protocol.value.GroupRole;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.utils.KitKeyBoardUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GroupAnnouncementViewModel extends BaseViewModel {

    public GroupAnnouncementViewModel(Application application, long gid) {
        super(application);
        this.gid=gid;
        // There is no null check here, so the group must already be stored locally or the next
        // line throws.
        GroupExtra groupEntity = GroupDaoImpl.getGroupEntity(this.gid);
        groupExtraObservableField.set(groupEntity);
        announcement.set(groupEntity.getAnnouncement());
        check.set(groupEntity.isAnnouncementTop());
        // Any role value at or above Member's leaves editing off and keeps the default hint.
        if(groupEntity.getRole()<GroupRole.Member.getRole()){
            enableEdit.set(true);
            announcementHint.set("请输入群公告");
        }
    }

    /**
     * Stays false unless the constructor finds a role value below Member's.
     */
    public ObservableBoolean enableEdit=new ObservableBoolean(false);
    public ObservableField<String> announcement=new ObservableField<>();

    /**
     * Default hint for users who cannot edit; replaced by an input prompt for those who can.
     */
    public ObservableField<String> announcementHint=new ObservableField<>("群主还没有设置群公告");

    public ObservableField<GroupExtra> groupExtraObservableField=new ObservableField<>();

    public ObservableBoolean check=new ObservableBoolean(false);

    private long gid;

    public View.OnClickListener onTopClick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Changes only local state; the server sees the new flag only when commit is clicked.
            check.set(!check.get());
        }
    };

    public View.OnClickListener onCommitClick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 1 = pinned to top, 2 = not pinned
            KitApiClient.updateGroupAnnouncement(ApiGroupAnnouncementUpdateRequest.ApiGroupAnnouncementUpdateRequestBuilder.anApiGroupAnnouncementUpdateRequest()
                    .withGroupId(gid)
                    .withAnnouncementTop(check.get()? 1 : 2)
                    .withAnnouncement(announcement.get()).build(), new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addSubscribe(d);
                    showDialog();
                }

                @Override
                public void onNext(String s) {
                    dissmissDialog();
                    KitKeyBoardUtils.hideSoftInput(view);
                    showSuccessToast("修改成功");
                    finishActivity();
                }

                @Override
                public void onError(Throwable e) {
                    dissmissDialog();
                    // ApiException shows its display text; any other error shows getMessage, which
                    // Java allows to be null.
                    if(e instanceof ApiException){
                        showErrorToast(((ApiException) e).getDisplayMessage());
                    }else {
                        showErrorToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    };
}
