/*
 * Binds the group-management switches: bind gives each of nine check boxes its view-model
 * listener, and executeBindings sets each box from its matching ObservableBoolean. The banned and
 * translate rows are plain taps with click listeners.
 */
package com.lanbevan.group.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.vm.GroupManagerViewModel;

public class KitActivityGroupManagerBinding extends GroupBinding {
    private GroupManagerViewModel vm;

    public KitActivityGroupManagerBinding(DataBindingComponent component, View root) {
        super(root, BR.GroupManagerVM);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GroupManagerViewModel) viewModel;
        // Listeners are set before any values, so when executeBindings changes a box from its
        // field, that view-model listener also fires, reporting a value the view model already
        // holds.
        onCheck(R.id.group_manager_forbid_adding_friends, vm.onForbidAddingFriendsChange);
        onCheck(R.id.group_manager_hide_member, vm.onHideGroupMemberChange);
        onCheck(R.id.group_manager_hide_member_all, vm.onHideGroupMemberAllChange);
        onCheck(R.id.group_manager_invite, vm.onInviteFromNormalChange);
        onCheck(R.id.group_manager_hide_number_name, vm.onHideGroupMemberNumberNameChange);
        onCheck(R.id.group_manager_show_qr_code, vm.onShowQRCodeWithNormalEnableChange);
        onCheck(R.id.group_manager_join_review, vm.onJoinReviewEnableChange);
        onCheck(R.id.group_manager_reject_quit, vm.onRejectMemberQuit);
        onCheck(R.id.group_manager_reject_speak, vm.onRejectSpeakChange);
        onClick(R.id.group_manager_banned, vm.onRejectSpeckMemberListClick);
        onClick(R.id.group_manager_translate, vm.onGroupTranslateClick);
    }

    @Override
    protected void executeBindings() {
        // Ids 0 to 8 are distinct because updateRegistration keeps one observable per id; reusing
        // an id would stop the earlier box from refreshing when its field changes.
        check(0, R.id.group_manager_forbid_adding_friends, vm.forbidAddingFriendsEnable);
        check(1, R.id.group_manager_hide_member, vm.hideGroupMemberEnable);
        check(2, R.id.group_manager_hide_member_all, vm.hideGroupMemberAllEnable);
        check(3, R.id.group_manager_invite, vm.inviteFromNormalMemberEnable);
        check(4, R.id.group_manager_hide_number_name, vm.hideGroupMemberNumberNameEnable);
        check(5, R.id.group_manager_show_qr_code, vm.showQRCodeWithNormalEnable);
        check(6, R.id.group_manager_join_review, vm.joinReviewEnable);
        check(7, R.id.group_manager_reject_quit, vm.rejectMemberQuitEnable);
        check(8, R.id.group_manager_reject_speak, vm.rejectSpeakEnable);
    }
}
