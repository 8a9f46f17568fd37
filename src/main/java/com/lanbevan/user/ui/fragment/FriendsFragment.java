package com.lanbevan.user.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.FragmentFriendsBinding;
import com.lanbevan.user.vm.FriendsViewModel;
import com.wind.kit.common.WindFragment;
import com.wind.kit.ui.widget.KitLetterIndex;

/**
 * The contacts tab: the friends A-Z with a letter index, under the ways to new friends, adding a friend,
 * searching friends, friend groups and the blacklist (each header row's tag is the path it opens).
 */
public class FriendsFragment extends WindFragment<FragmentFriendsBinding, FriendsViewModel> implements FriendsViewModel.FriendsVMCallable {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_friends;
    }

    @Override
    public int initVariableId() {
        return BR.FriendsVM;
    }

    @Override
    public FriendsViewModel initViewModel() {
        return ViewModelProviders.of(this).get(FriendsViewModel.class);
    }

    @Override
    public void initData() {
        viewModel.setFriendsVMCallable(this);
        LiveEventBus.get("friend_update", Long.class).observe(getViewLifecycleOwner(), viewModel::insertFriend);
        ViewGroup header = binding.getRoot().findViewById(R.id.friends_header);
        for (int i = 0; i < header.getChildCount(); i++) {
            header.getChildAt(i).setOnClickListener(v -> ARouter.getInstance().build((String) v.getTag()).navigation());
        }
        binding.getRoot().findViewById(R.id.friends_create_group).setOnClickListener(v -> ARouter.getInstance().build("/group/create").navigation());
        KitLetterIndex.attach(binding.friendsIndex, binding.friendsList, viewModel::getPosByTag);
    }

    /**
     * Friends added, changed or deleted on other screens show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewModel.loadFriends();
    }

    @Override
    public void onDataUpdate() {
        RecyclerView.Adapter<?> adapter = binding.friendsList.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
