/*
 * Drives the group profile screen. show() reads the group and its members from the local database,
 * sets the manager flag and rebuilds the member grid. Both server calls here, the resume-time load
 * and the avatar change, end by calling show() again. Click listeners go through open(), whose
 * flag decides whether a tap navigates. onCreate must run first, since gid stays 0 until then.
 */
package com.lanbevan.group.vm;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.db.dao.impl.GroupDaoImpl;
import com.wind.imlib.db.dao.impl.GroupMemberDaoImpl;
import com.wind.imlib.db.inner.GroupExtra;
import com.wind.imlib.db.inner.GroupMemberExtra;
import com.wind.imlib.protocol.value.GroupRole;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.utils.UserProfileUtils;

import java.io.File;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * A group's profile: the members five to a row, with the invite cell for those who may invite and the remove cell for
 * the owner and admins, then the name, announcement, QR code, join requests and settings entries. The group is
 * loaded from the server each time the screen shows.
 */
public class GroupProfileViewModel extends BaseViewModel {
    private long gid;
    /**
     * Set by the screen. It is only reached from onAvatarClick, and only for managers.
     */
    private GroupProfileCallable callable;

    public ObservableField<GroupExtra> group = new ObservableField<>();
    /**
     * True only for a role above 0 and below the member role. It gates the manager-only taps and
     * rows.
     */
    public ObservableBoolean manager = new ObservableBoolean();
    public ObservableList<GroupProfileMemberItemViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<GroupProfileMemberItemViewModel> itemBinding = ItemBinding.of(BR.GroupProfileMemberItemVM, R.layout.kit_adapter_item_group_profile_member);

    public View.OnClickListener onAvatarClick = v -> {
        if (manager.get()) {
            callable.changeGroupAvatar();
        }
    };
    /**
     * The second argument of open gates the tap: renaming, join requests and settings open only
     * for managers, and the rest open for everyone.
     */
    public View.OnClickListener onNameClick = v -> open("/group/change/name", manager.get());
    public View.OnClickListener onAnnouncementClick = v -> open("/group/announcement", true);
    public View.OnClickListener onQRCodeClick = v -> open("/group/qr/code", true);
    public View.OnClickListener onMemberListClick = v -> open("/group/member/list", true);
    public View.OnClickListener onJoinRequestClick = v -> open("/group/member/request", manager.get());
    public View.OnClickListener onManagerClick = v -> open("/group/manager", manager.get());

    public GroupProfileViewModel(Application application) {
        super(application);
    }

    public void onCreate(long gid) {
        this.gid = gid;
        // Shows what the local database already holds before any server call returns.
        show();
    }

    public void setCallable(GroupProfileCallable callable) {
        this.callable = callable;
    }

    /**
     * When this view model observes the screen's lifecycle, this refetches on each resume. The
     * result itself is ignored.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void load() {
        KitApiClient.getGroupProfile(gid, new GroupCall<>(this, done -> show()));
    }

    public void changeGroupAvatar(File avatar) {
        KitApiClient.changeGroupAvatar(gid, avatar, new GroupCall<>(this, done -> {
            showSuccessToast("修改成功");
            show();
        }));
    }

    private void show() {
        GroupExtra extra = GroupDaoImpl.getGroupEntity(gid);
        // With no local group yet, the previous state is kept.
        if (extra == null) {
            return;
        }
        // Example: a role of 0, or a role equal to the member role, leaves manager false.
        manager.set(extra.getRole() > 0 && extra.getRole() < GroupRole.Member.getRole());
        group.set(extra);
        observableList.clear();
        for (GroupMemberExtra member : GroupMemberDaoImpl.getGroupMemberExtras(gid)) {
            observableList.add(new GroupProfileMemberItemViewModel(this, member.getName(), member.getAvatar(),
                    v -> UserProfileUtils.openUserProfileFromGroup(extra, member.getUid())));
        }
        // && binds tighter than ||, so managers always get the invite cell. Others get it only
        // with a role above 0 in a group that allows member invites.
        if (manager.get() || extra.getRole() > 0 && extra.isAllowInviteFromNormalMember()) {
            observableList.add(new GroupProfileMemberItemViewModel(this, "邀请", null, v -> open("/group/invite/friend", true)));
        }
        if (manager.get()) {
            // The remove cell stays last, after the invite cell.
            observableList.add(new GroupProfileMemberItemViewModel(this, "移除", null, v -> open("/group/kick/member", true)));
        }
    }

    private void open(String path, boolean allowed) {
        if (allowed) {
            // The id goes under both keys that GroupBaseActivity.gid() reads.
            ARouter.getInstance().build(path).withLong("gid", gid).withLong("roomId", gid).navigation();
        }
    }

    public interface GroupProfileCallable {
        void changeGroupAvatar();
    }
}
