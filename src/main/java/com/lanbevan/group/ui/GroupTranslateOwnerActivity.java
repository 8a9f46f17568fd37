/*
 * Screen at the shown route that binds a member list to its view model for one room and filters it
 * as the user types. onCreate injects roomId from the Intent and then runs the base setup. It then
 * configures the list's layout manager, adapter and animations. initData passes roomId to the view
 * model and then registers the activity as the search box's TextWatcher. After that, each text
 * change calls the view model's search with the box's full current text.
 */
package com.lanbevan.group.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.databinding.KitActivityGroupTranslateOwnerBinding;
import com.lanbevan.group.vm.GroupTranslateOwnerViewModel;
import com.wind.kit.common.WindActivity;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

@Route(path = "/v27/group/translate/owner")
public class GroupTranslateOwnerActivity extends WindActivity<KitActivityGroupTranslateOwnerBinding, GroupTranslateOwnerViewModel> implements TextWatcher {
    public long roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so roomId already holds the Intent value when later setup
        // reads it.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initStatusBar(binding.toolbar, true);
        // Zero durations let list changes from each search appear at once instead of animating.
        binding.kitGroupTranslateMemberList.getItemAnimator().setAddDuration(0);
        binding.kitGroupTranslateMemberList.getItemAnimator().setChangeDuration(0);
        binding.kitGroupTranslateMemberList.getItemAnimator().setMoveDuration(0);
        binding.kitGroupTranslateMemberList.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) binding.kitGroupTranslateMemberList.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.kitGroupTranslateMemberList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no items.
        binding.kitGroupTranslateMemberList.setAdapter(new BindingRecyclerViewAdapter<>());

    }

    @Override
    public void initData() {
        super.initData();
        // viewModel.initData runs before the watcher is attached, so no search can reach the view
        // model before roomId has been passed to it.
        viewModel.initData(roomId);
        binding.kitGroupTranslateSearchInput.addTextChangedListener(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.kit_activity_group_translate_owner;
    }

    @Override
    public int initVariableId() {
        // Binding variable id under which the layout receives the view model.
        return BR.GroupTranslateOwnerVM;
    }

    @Override
    public GroupTranslateOwnerViewModel initViewModel() {
        return ViewModelProviders.of(this).get(GroupTranslateOwnerViewModel.class);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Passes the whole current text, not just the changed part, so clearing the box passes an
        // empty string.
        viewModel.search(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
