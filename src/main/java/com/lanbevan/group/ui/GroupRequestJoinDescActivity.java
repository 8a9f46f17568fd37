/*
 * Routed screen that takes a groupId extra and passes it to
 * GroupRequestJoinDescViewModel.initData. The view model is bound to the layout as
 * GroupRequestJoinDescVM, with the toolbar set up through initStatusBar.
 */
package com.lanbevan.group.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.databinding.KitActivityGroupRequestJoinBinding;
import com.lanbevan.group.vm.GroupRequestJoinDescViewModel;
import com.wind.kit.common.WindActivity;

@Route(path = "/group/request/join")
public class GroupRequestJoinDescActivity extends WindActivity<KitActivityGroupRequestJoinBinding, GroupRequestJoinDescViewModel> {

    @Autowired(name = "groupId")
    public long groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before the base onCreate so groupId already holds the routed value when
        // initData reads it.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initStatusBar(binding.toolbar, true);
    }

    @Override
    public void initData() {
        super.initData();
        // The view model receives 0 if the route carried no groupId extra.
        viewModel.initData(groupId);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.kit_activity_group_request_join;
    }

    @Override
    public int initVariableId() {
        return BR.GroupRequestJoinDescVM;
    }

    @Override
    public GroupRequestJoinDescViewModel initViewModel() {
        return ViewModelProviders.of(this).get(GroupRequestJoinDescViewModel.class);
    }
}
