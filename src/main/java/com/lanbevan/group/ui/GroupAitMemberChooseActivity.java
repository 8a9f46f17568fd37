/*
 * Screen for picking a group member to mention. It loads the members of the group named in the
 * intent, and a tap on one returns that member as the result and closes the screen.
 */
package com.lanbevan.group.ui;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.databinding.KitActivityGroupAitMemberBinding;
import com.lanbevan.group.vm.GroupAitMemberChooseViewModel;

@Route(path = "/group/ait/member")
public class GroupAitMemberChooseActivity extends GroupBaseActivity<KitActivityGroupAitMemberBinding, GroupAitMemberChooseViewModel> {

    public GroupAitMemberChooseActivity() {
        super(R.layout.kit_activity_group_ait_member, BR.GroupAitMemberChooseVM, GroupAitMemberChooseViewModel.class);
    }

    /**
     * The member chosen (uid -1 for everyone) goes back as the result: "uid" and "name".
     */
    @Override
    public void initData() {
        super.initData();
        // Without a gid or roomId extra, this loads group 0.
        viewModel.initData(gid());
        viewModel.setOnAitMemberItemClickListener(member -> {
            setResult(RESULT_OK, new Intent().putExtra("uid", member.getUid()).putExtra("name", member.getName()));
            finish();
        });
    }
}
