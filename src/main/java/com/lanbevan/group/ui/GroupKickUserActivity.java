/*
 * Screen for removing members from a group. After the base setup it passes the group id from the
 * intent to the view model's initData. The profile screen's remove cell, shown only to managers,
 * opens it.
 */
package com.lanbevan.group.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.databinding.KitActivityGroupKickMemberBinding;
import com.lanbevan.group.vm.GroupKickUserViewModel;

@Route(path = "/group/kick/member")
public class GroupKickUserActivity extends GroupBaseActivity<KitActivityGroupKickMemberBinding, GroupKickUserViewModel> {

    public GroupKickUserActivity() {
        super(R.layout.kit_activity_group_kick_member, BR.GroupKickUserVM, GroupKickUserViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initData(gid());
    }
}
