/*
 * Manages the user's friend groups. A create button opens a name input that calls the view model's
 * create method. The view model reports long presses on a group back to this activity, which then
 * offers to rename the group or, after a confirm dialog, delete it.
 */
package com.lanbevan.user.ui.activity;

import android.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivityFriendGroupBinding;
import com.lanbevan.user.vm.FriendGroupViewModel;
import com.wind.imlib.db.entity.FriendGroupEntity;

@Route(path = "/user/friend/group")
public class FriendGroupActivity extends FriendBaseActivity<UserActivityFriendGroupBinding, FriendGroupViewModel> implements FriendGroupViewModel.OnFriendGroupsItemClickListener {

    public FriendGroupActivity() {
        super(R.layout.user_activity_friend_group, BR.FriendGroupVM, FriendGroupViewModel.class);
    }

    @Override
    public void initData() {
        // Calls the base first so the toolbar is set up before the listener and button are wired.
        super.initData();
        viewModel.setOnFriendGroupsItemClickListener(this);
        // The dialog opens with empty text, and the entered name goes straight to createGroup.
        findViewById(R.id.friend_group_create).setOnClickListener(v -> input("新建分组", "请输入分组名称", "", viewModel::createGroup));
    }

    /**
     * Offers to rename or delete the group.
     */
    @Override
    public void onItemLongClick(FriendGroupEntity group) {
        new AlertDialog.Builder(this).setTitle(group.getName()).setItems(new String[]{"重命名", "删除"}, (dialog, which) -> {
            // Item 0 is the rename entry, and any other index is the delete entry.
            if (which == 0) {
                // The rename dialog starts with the group's current name filled in.
                input("重命名分组", "请输入分组名称", group.getName(), name -> viewModel.changeGroup(group, name));
            } else {
                // The delete runs only after the confirm dialog returns a result, and it goes by
                // the group's nid.
                confirm("删除分组", "删除后组内好友将移至我的好友，确定删除吗？", "删除", () -> viewModel.deleteFriendGroup(group.getNid()));
            }
        }).show();
    }
}
