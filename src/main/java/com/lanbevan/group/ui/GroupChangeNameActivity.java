/*
 * Screen for renaming a group. It constructs its own view model so the group id from the intent
 * reaches the constructor rather than a later call. The profile screen opens it only for managers.
 */
package com.lanbevan.group.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.databinding.KitActivityGroupChangeNameBinding;
import com.lanbevan.group.vm.GroupChangeNameViewModel;

@Route(path = "/group/change/name")
public class GroupChangeNameActivity extends GroupBaseActivity<KitActivityGroupChangeNameBinding, GroupChangeNameViewModel> {

    public GroupChangeNameActivity() {
        super(R.layout.kit_activity_group_change_name, BR.GroupChangeNameVM, GroupChangeNameViewModel.class);
    }

    @Override
    public GroupChangeNameViewModel initViewModel() {
        return new GroupChangeNameViewModel(getApplication(), gid());
    }
}
