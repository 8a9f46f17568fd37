package com.lanbevan.message.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevan.message.vm.MessageExtraViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * The extras panel of a chat (arguments roomId and isGroup; made by the chat, as ARouter's fragment routes take no
 * androidx fragment): the actions the room offers.
 */
public class MessageExtraFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MessageExtraViewModel viewModel = ViewModelProviders.of(this).get(MessageExtraViewModel.class);
        if (viewModel.observableList.isEmpty()) {
            viewModel.initData(requireArguments().getLong("roomId"), requireArguments().getBoolean("isGroup"));
        }
        RecyclerView extras = new RecyclerView(requireContext());
        extras.setLayoutManager(new GridLayoutManager(getContext(), 4));
        BindingRecyclerViewAdapters.setAdapter(extras, viewModel.itemBinding, viewModel.observableList, null, null, null, null);
        return extras;
    }
}
