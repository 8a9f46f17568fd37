/*
 * Holds a group's member rows for display. load asks the server for the group, then rebuilds every
 * row from the local database and reapplies the current search key, so search, header counts and
 * the long-press menu all share the same in-memory rows. Each menu action calls the server and, on
 * success, reloads with a success toast. On failure, GroupCall shows the error and the rows stay
 * as they were.
 */
package com.lanbevan.group.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.widget.GroupLevelSuspensionDecoration;
import com.lanbevan.group.widget.GroupMemberBottomPop;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.request.ApiForbidSpeakRequest;
import com.wind.imlib.api.request.ApiKickMemberRequest;
import com.wind.imlib.db.dao.impl.GroupDaoImpl;
import com.wind.imlib.db.dao.impl.GroupMemberDaoImpl;
import com.wind.imlib.db.inner.GroupExtra;
import com.wind.imlib.db.inner.GroupMemberExtra;
import com.wind.imlib.protocol.value.GroupRole;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.common.CommDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * A group's members, the owner and admins first and then by name, with search; the owner and admins act on a member
 * through the long-press menu. The list is loaded from the server on start and after each action.
 */
public class GroupMemberListViewModel extends BaseViewModel {
    public ObservableList<GroupMemberItemViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<GroupMemberItemViewModel> itemBinding = ItemBinding.of(BR.GroupMemberItemVM, R.layout.kit_adapter_item_group_member);
    /**
     * Read from the local database after each load; it is null until the first load returns.
     */
    public GroupExtra mGroupProfile;

    private final long gid;
    private final List<GroupMemberItemViewModel> allData = new ArrayList<>();
    /**
     * The last search key, kept so a reload after an action shows the same filter. It starts as
     * null, which shows everyone.
     */
    private String key;
    private MemberItemCallBack callBack;

    /**
     * The decoration reads the list itself, so the view model does not keep it.
     */
    public GroupMemberListViewModel(Application application, long gid, GroupLevelSuspensionDecoration decoration) {
        super(application);
        this.gid = gid;
        load(null);
    }

    public void setCallBack(MemberItemCallBack callBack) {
        this.callBack = callBack;
    }

    private void load(String done) {
        // The server result is not used; the group and members are read back from the local
        // database. An error skips this step entirely.
        KitApiClient.getGroupProfile(gid, new GroupCall<>(this, result -> {
            if (done != null) {
                showSuccessToast(done);
            }
            mGroupProfile = GroupDaoImpl.getGroupEntity(gid);
            // Cleared first so that a reload replaces the rows instead of adding them a second
            // time.
            allData.clear();
            for (GroupMemberExtra member : GroupMemberDaoImpl.getGroupMemberExtras(gid)) {
                allData.add(new GroupMemberItemViewModel(this, member));
            }
            search(key);
        }));
    }

    /**
     * Name and latin match in any case, the description as written; an empty key shows everyone.
     */
    public void search(String key) {
        this.key = key;
        observableList.clear();
        for (GroupMemberItemViewModel item : allData) {
            GroupMemberExtra member = item.groupMemberExtraObservableField.get();
            // Example: the key "AN" matches a member named "Anna" through the lowercased name, but
            // a description holding only "an" does not match it.
            if (TextUtils.isEmpty(key) || member.getName().toLowerCase().contains(key.toLowerCase())
                    || member.getLatin().toLowerCase().contains(key.toLowerCase()) || member.getAliasDesc().contains(key)) {
                observableList.add(item);
            }
        }
    }

    /**
     * How many shown members stand under the header key: "manager" for the owner and admins, else a latin initial.
     */
    public int getKeyCount(String key) {
        int count = 0;
        for (GroupMemberItemViewModel item : observableList) {
            GroupMemberExtra member = item.groupMemberExtraObservableField.get();
            // Any role numerically below the member role is counted under the manager header.
            boolean manager = member.getGroupRole() < GroupRole.Member.getRole();
            // Example: a member with latin "zhang" counts under "Z". Only rows that pass the
            // current search are counted.
            count += key.equals(manager ? "manager" : member.getLatin().toUpperCase().substring(0, 1)) ? 1 : 0;
        }
        return count;
    }

    /**
     * The row's badge: the member's role.
     */
    public int memberItemIndexBg(GroupMemberExtra extra) {
        return extra.getGroupRole();
    }

    public void showItemLongClick(GroupMemberExtra extra) {
        // Before the first load returns, mGroupProfile is null, so a long press does nothing.
        if (callBack != null && mGroupProfile != null) {
            callBack.onItemLongClick(mGroupProfile, extra);
        }
    }

    public void doBottomMenu(GroupMemberBottomPop.GroupMemberBottomItemType type, GroupMemberExtra extra) {
        switch (type) {
            case SetAdmin:
            case CancelAdmin:
                // One call covers both cases: true grants admin and false removes it.
                KitApiClient.setGroupAdmin(gid, extra.getUid(), type == GroupMemberBottomPop.GroupMemberBottomItemType.SetAdmin,
                        new GroupCall<>(this, name -> load("设置成功")));
                break;
            case ForbidSpeck:
                // This only asks the screen for a duration; the mute is sent when forbidSpeak is
                // later called with that duration.
                callBack.onForbidSpeakTimeSelect(extra);
                break;
            case CancelForbidSpeck:
                forbidSpeak(extra, false, 0L);
                break;
            default:
                // Any other item removes the member, but only after the dialog is confirmed.
                // Cancelling sends nothing.
                showCommDialog("移出群聊", "确定将" + extra.getName() + "移出群聊吗？", "确定", true, new CommDialog.CommCallable() {
                    @Override
                    public void onResult() {
                        // The outer instance is named explicitly because, inside this anonymous
                        // callback, this refers to the callback.
                        KitApiClient.kickMemberFromGroup(ApiKickMemberRequest.ApiKickMemberRequestBuilder.anApiKickMemberRequest().withGroupId(gid)
                                .withRemoteIds(Collections.singletonList(extra.getUid())).build(), new GroupCall<>(GroupMemberListViewModel.this, name -> load("移除成功")));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        }
    }

    /**
     * Mutes the member for the time (ms, -1 for ever) or unmutes them.
     */
    public void forbidSpeak(GroupMemberExtra extra, boolean forbid, long timeMillis) {
        // Example: forbid true with 3600000 ms mutes for one hour. Success reloads the rows with a
        // toast.
        KitApiClient.setupGroupMemberForbid(ApiForbidSpeakRequest.ApiForbidSpeakRequestBuilder.anApiForbidSpeakRequest().withGroupId(gid)
                .withRemoteId(extra.getUid()).withForbid(forbid).withForbidTime(timeMillis).build(), new GroupCall<>(this, name -> load("操作成功")));
    }

    /**
     * Implemented by the screen. onItemLongClick also receives the group from the last load, and
     * onForbidSpeakTimeSelect must lead back to forbidSpeak.
     */
    public interface MemberItemCallBack {
        void onItemLongClick(GroupExtra entity, GroupMemberExtra extra);

        void onForbidSpeakTimeSelect(GroupMemberExtra extra);
    }
}
