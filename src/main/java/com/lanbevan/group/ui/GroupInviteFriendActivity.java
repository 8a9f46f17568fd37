/*
 * Screen for inviting friends into a group. It constructs its view model with the group id from
 * the intent, so the view model knows its group from the start. The profile screen's invite cell
 * opens it.
 */
package com.lanbevan.group.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.databinding.KitActivityGroupInviteFriendBinding;
import com.lanbevan.group.vm.GroupInviteFriendViewModel;

@Route(path = "/group/invite/friend")
public class GroupInviteFriendActivity extends GroupBaseActivity<KitActivityGroupInviteFriendBinding, GroupInviteFriendViewModel> {

    public GroupInviteFriendActivity() {
        super(R.layout.kit_activity_group_invite_friend, BR.GroupInviteFriendVM, GroupInviteFriendViewModel.class);
    }

    @Override
    public GroupInviteFriendViewModel initViewModel() {
        return new GroupInviteFriendViewModel(getApplication(), gid());
    }
}
