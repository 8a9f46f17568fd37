/*
 * Sends a request to join a group, with the reason typed into reason. On the server's answer it
 * shows that text as a success toast and closes the screen. initData first refreshes the group's
 * profile from the server and only then reads the stored record into group.
 */
package com.lanbevan.group.vm;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableField;

import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.db.dao.impl.GroupDaoImpl;
import com.wind.imlib.db.inner.GroupExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

/**
 * Asks to join a group, with a reason for its owner and admins where the group reviews who joins.
 */
public class GroupRequestJoinDescViewModel extends BaseViewModel {
    private long gid;

    public ObservableField<GroupExtra> group = new ObservableField<>();
    public ObservableField<String> reason = new ObservableField<>();
    /**
     * reason is sent as it stands, so it is null if nothing was ever typed.
     */
    public View.OnClickListener onCommitClick = v -> KitApiClient.requestJoinGroup(gid, reason.get(), new GroupCall<>(this, answer -> {
        showSuccessToast(answer);
        finishActivity();
    }));

    public GroupRequestJoinDescViewModel(Application application) {
        super(application);
    }

    public void initData(long groupId) {
        gid = groupId;
        // The record is read only after the profile call completes, so group shows the refreshed
        // data.
        KitApiClient.getGroupProfile(gid, new GroupCall<>(this, done -> group.set(GroupDaoImpl.getGroupEntity(gid))));
    }
}
