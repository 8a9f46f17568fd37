/*
 * Hosts the conversation list and keeps it in step with app-wide events. initData registers this
 * fragment as the view model's callback and wires the new-group button to a name prompt. It also
 * subscribes to room insert, room delete and connection status events, each of which is passed on
 * to the view model. The view model calls back to refresh the adapter or to open the system
 * wireless settings.
 */
package com.lanbevan.message.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.databinding.FragmentChatRoomBinding;
import com.lanbevan.message.vm.ChatRoomItemViewModel;
import com.lanbevan.message.vm.ChatRoomViewModel;
import com.wind.imlib.bean.event.RoomEvent;
import com.wind.kit.common.InputDialog;
import com.wind.kit.common.WindFragment;

/**
 * The chats tab: the conversations, pinned first, then the latest first; a room new to the list joins it and a
 * deleted one leaves it; the banner tells when the server cannot be reached.
 */
public class ChatRoomFragment extends WindFragment<FragmentChatRoomBinding, ChatRoomViewModel> implements ChatRoomViewModel.ChatRoomCallable {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_chat_room;
    }

    @Override
    public int initVariableId() {
        return BR.ChatRoomVM;
    }

    @Override
    public ChatRoomViewModel initViewModel() {
        // Scoped to this fragment, so the same view model survives configuration changes.
        return ViewModelProviders.of(this).get(ChatRoomViewModel.class);
    }

    @Override
    public void initData() {
        viewModel.setChatRoomCallable(this);
        binding.getRoot().findViewById(R.id.chat_room_create_group).setOnClickListener(v -> InputDialog.show(requireContext(), "新建分组", "请输入分组名称", "",
                new InputDialog.InputCallable() {
                    @Override
                    public void onResult(String result) {
                        viewModel.createGroup(result);
                    }

                    @Override
                    public void onCancel() {
                    }
                }));
        // Bound to the view lifecycle, so the observers stop when the view is destroyed and a
        // recreated view subscribes afresh without doubling up.
        LiveEventBus.get("room_insert", RoomEvent.class).observe(getViewLifecycleOwner(), viewModel::createNewRoom);
        LiveEventBus.get("room_delete", RoomEvent.class).observe(getViewLifecycleOwner(), event -> {
            ChatRoomItemViewModel item = viewModel.indexRoomId(event.isGroup(), event.getRoomId());
            // A delete event for a room that is not in the list finds no item and is ignored.
            if (item != null) {
                viewModel.removeItem(item);
            }
        });
        LiveEventBus.get("connect_status", Boolean.class).observe(getViewLifecycleOwner(), viewModel::onNetWorkStatusProcess);
    }

    @Override
    public void onAdapterNotifyDataSetChanged() {
        // Refreshes the whole list; nothing happens while the list has no adapter yet.
        if (binding.chatRoomList.getAdapter() != null) {
            binding.chatRoomList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onSystemNetworkJump() {
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
