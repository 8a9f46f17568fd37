/*
 * Represents one row in the group member list, grouped under section headers by its suspension
 * tag. A click opens the member's profile when the viewer is owner or admin, or when the group
 * does not hide its member list from everyone. A long click is passed to the list view model.
 */
package com.lanbevan.group.vm;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.wind.imlib.db.inner.GroupExtra;
import com.wind.imlib.db.inner.GroupMemberExtra;
import com.wind.imlib.protocol.value.GroupRole;
import com.wind.kit.base.model.PingYingItemViewModel;
import com.wind.kit.utils.UserProfileUtils;

public class GroupMemberItemViewModel extends PingYingItemViewModel<GroupMemberListViewModel> {

    public ObservableField<GroupMemberExtra> groupMemberExtraObservableField = new ObservableField<>();
    public ObservableInt itemIndex = new ObservableInt();

    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GroupExtra mGroupProfile = viewModel.mGroupProfile;
            if (mGroupProfile.getRole() == GroupRole.Owner.getRole()
                    || mGroupProfile.getRole() == GroupRole.Admin.getRole()
                    || !mGroupProfile.isHideGroupMemberListAll()) {
                UserProfileUtils.openUserProfileFromGroup(mGroupProfile, groupMemberExtraObservableField.get().getUid());
            }
        }
    };

    public View.OnLongClickListener onLongItemClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            viewModel.showItemLongClick(groupMemberExtraObservableField.get());
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        }
    };

    public GroupMemberItemViewModel(GroupMemberListViewModel viewModel, GroupMemberExtra groupMemberExtra) {
        super(viewModel);
        groupMemberExtraObservableField.set(groupMemberExtra);
        // The background index comes from the list view model, based on this member's data.
        itemIndex.set(viewModel.memberItemIndexBg(groupMemberExtra));
    }


    @Override
    public String getSuspensionTag() {
        String tag;
        // Roles with a value below Member's share one header, counted under the key "manager".
        // Everyone else is grouped by the uppercased first letter of latin; for example, latin
        // "zhang" with getKeyCount("Z") returning 4 gives "Z(4)".
        if (groupMemberExtraObservableField.get().getGroupRole() < GroupRole.Member.getRole()) {
            tag = "群主、管理员";
            int count = viewModel.getKeyCount("manager");
            tag += "(" + count + ")";
        } else {
            tag = groupMemberExtraObservableField.get().getLatin().toUpperCase().substring(0, 1);
            tag = tag + "(" + viewModel.getKeyCount(tag) + ")";
        }

        return tag;
    }
}
