/*
 * Lists the friends in one group, chosen by the group id extra that is passed to the view model
 * when the screen starts.
 */
package com.lanbevan.user.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivityFriendGroupFriendsBinding;
import com.lanbevan.user.vm.FriendGroupFriendsViewModel;

@Route(path = "/v33/friend/group/friends/list")
public class FriendGroupFriendsActivity extends FriendBaseActivity<UserActivityFriendGroupFriendsBinding, FriendGroupFriendsViewModel> {

    public FriendGroupFriendsActivity() {
        super(R.layout.user_activity_friend_group_friends, BR.FriendGroupFriendsVM, FriendGroupFriendsViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing friendGroupId extra reads as 0 and is passed on unchanged.
        viewModel.initData(getIntent().getLongExtra("friendGroupId", 0));
    }
}
