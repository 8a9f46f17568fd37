/*
 * Binds the group profile screen to its view model. bind stores the view model and sends the seven
 * rows' clicks to its listeners. executeBindings then fills the member grid, shows or hides the
 * manager-only rows, and writes the group's avatar, name and announcement. bind must run before
 * executeBindings, because executeBindings reads the stored view model.
 */
package com.lanbevan.group.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.vm.GroupProfileViewModel;
import com.wind.imlib.db.inner.GroupExtra;

public class KitActivityGroupProfileBinding extends GroupBinding {
    public final RecyclerView kitGroupProfileManagerMemberList;
    private GroupProfileViewModel vm;

    public KitActivityGroupProfileBinding(DataBindingComponent component, View root) {
        super(root, BR.GroupProfileVM);
        kitGroupProfileManagerMemberList = view(R.id.kit_group_profile_manager_member_list);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GroupProfileViewModel) viewModel;
        onClick(R.id.group_profile_members, vm.onMemberListClick);
        onClick(R.id.group_profile_avatar_row, vm.onAvatarClick);
        onClick(R.id.group_profile_name, vm.onNameClick);
        onClick(R.id.group_profile_qr_code, vm.onQRCodeClick);
        onClick(R.id.group_profile_announcement, vm.onAnnouncementClick);
        onClick(R.id.group_profile_request, vm.onJoinRequestClick);
        onClick(R.id.group_profile_manager, vm.onManagerClick);
    }

    @Override
    protected void executeBindings() {
        list(R.id.kit_group_profile_manager_member_list, vm.itemBinding, vm.observableList);
        // Slot 0 watches manager, so a change of role redraws both the join-request row and the
        // settings row, since they share this one flag.
        updateRegistration(0, vm.manager);
        visible(R.id.group_profile_request, vm.manager.get());
        visible(R.id.group_profile_manager, vm.manager.get());
        updateRegistration(1, vm.group);
        GroupExtra group = vm.group.get();
        // Until the group loads, the field is null and the avatar, name and announcement rows keep
        // what they had. A null or empty announcement shows the fallback label.
        if (group != null) {
            image(R.id.group_profile_avatar, group.getAvatar());
            text(R.id.group_profile_name, "群聊名称：" + group.getName());
            text(R.id.group_profile_announcement, "群公告：" + (TextUtils.isEmpty(group.getAnnouncement()) ? "未设置" : group.getAnnouncement()));
        }
    }
}
