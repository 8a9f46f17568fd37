/*
 * Screen for creating a group, opened by its router path. After the base setup runs, the view
 * model is given finish as its callback, so the screen closes when the view model calls back.
 */
package com.lanbevan.group.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.databinding.KitActivityGroupCreateBinding;
import com.lanbevan.group.vm.CreateGroupViewModel;

@Route(path = "/group/create")
public class CreateGroupActivity extends GroupBaseActivity<KitActivityGroupCreateBinding, CreateGroupViewModel> {

    public CreateGroupActivity() {
        super(R.layout.kit_activity_group_create, BR.CreateGroupVM, CreateGroupViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setCreateGroupCallback(this::finish);
    }
}
