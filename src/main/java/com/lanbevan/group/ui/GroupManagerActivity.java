/*
 * Screen for a group's management settings. It builds its view model with the group id from the
 * intent. The profile screen opens it only when the user's role marks them as a manager.
 */
package com.lanbevan.group.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.databinding.KitActivityGroupManagerBinding;
import com.lanbevan.group.vm.GroupManagerViewModel;

@Route(path = "/group/manager")
public class GroupManagerActivity extends GroupBaseActivity<KitActivityGroupManagerBinding, GroupManagerViewModel> {

    public GroupManagerActivity() {
        super(R.layout.kit_activity_group_manager, BR.GroupManagerVM, GroupManagerViewModel.class);
    }

    @Override
    public GroupManagerViewModel initViewModel() {
        return new GroupManagerViewModel(getApplication(), gid());
    }
}
