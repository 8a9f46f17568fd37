/*
 * Screen listing a group's banned members. After the base setup it passes the group id from the
 * intent to the view model's initData, so without a gid or roomId extra, group 0 is used.
 */
package com.lanbevan.group.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.databinding.KitActivityGroupMemberBannedBinding;
import com.lanbevan.group.vm.GroupMemberBannedListViewModel;

@Route(path = "/v26/group/member/banned/list")
public class GroupMemberBannedListActivity extends GroupBaseActivity<KitActivityGroupMemberBannedBinding, GroupMemberBannedListViewModel> {

    public GroupMemberBannedListActivity() {
        super(R.layout.kit_activity_group_member_banned, BR.GroupMemberBannedListVM, GroupMemberBannedListViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initData(gid());
    }
}
