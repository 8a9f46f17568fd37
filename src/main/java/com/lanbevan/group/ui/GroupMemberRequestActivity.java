/*
 * Shows the content of GroupMemberRequestViewModel in a vertical list, with the view model bound
 * to the layout as GroupMemberRequestVM. Data is reloaded on each resume rather than once at
 * creation.
 */
package com.lanbevan.group.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.databinding.KitActivityGroupMemberRequestBinding;
import com.lanbevan.group.vm.GroupMemberRequestViewModel;
import com.wind.kit.common.WindActivity;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

@Route(path = "/group/member/request")
public class GroupMemberRequestActivity extends WindActivity<KitActivityGroupMemberRequestBinding, GroupMemberRequestViewModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(binding.toolbar, true);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.kit_activity_group_member_request;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here means returning to the screen from another activity refreshes the data.
        // Every resume also installs a new layout manager and a new adapter on the list.
        viewModel.initData();
        binding.kitGroupMemberRequestContent.setLayoutManager(new LinearLayoutManager(this));
        binding.kitGroupMemberRequestContent.setAdapter(new BindingRecyclerViewAdapter<>());
    }

    @Override
    public int initVariableId() {
        return BR.GroupMemberRequestVM;
    }

    @Override
    public GroupMemberRequestViewModel initViewModel() {
        // ViewModelProviders keeps the same view model across configuration changes of this
        // activity instead of building a new one each time.
        return ViewModelProviders.of(this).get(GroupMemberRequestViewModel.class);
    }
}
