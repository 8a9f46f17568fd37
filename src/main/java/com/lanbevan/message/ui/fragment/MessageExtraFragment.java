/*
 * Shows the room's extra actions as a four-column grid and carries out the one tapped. Red packs
 * and transfers open the payment screens by route and send nothing here. Cards, files, places and
 * phone contacts open a picker for a result. onActivityResult turns each result into a message
 * body and passes it to MessageActivity.send. The fragment arguments must hold roomId and isGroup.
 */
package com.lanbevan.message.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lanbevan.message.bean.MobileContactCard;
import com.lanbevan.message.ui.MessageActivity;
import com.lanbevan.message.vm.MessageExtraItemViewModel;
import com.lanbevan.message.vm.MessageExtraViewModel;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.protocol.MessageBody;
import com.wind.imlib.protocol.MessageBodyCard;
import com.wind.imlib.protocol.MessageBodyFile;
import com.wind.imlib.protocol.MessageBodyMap;
import com.wind.imlib.utils.UriUtils;

import java.io.File;
import java.util.ArrayList;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * The extras panel of a chat (arguments roomId and isGroup; made by the chat, as ARouter's fragment routes take no
 * androidx fragment): the actions the room offers. A red pack or a transfer is sent by the server once paid; a card,
 * a file, a place or phone contacts, once picked, are sent through the chat.
 */
public class MessageExtraFragment extends Fragment implements MessageExtraViewModel.OnMessageExtraItemClickCallable {
    /**
     * Request codes that match each picker's result in onActivityResult.
     */
    private static final int CARD = 1;
    private static final int FILE = 2;
    private static final int LOCATION = 3;
    private static final int CONTACTS = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MessageExtraViewModel viewModel = ViewModelProviders.of(this).get(MessageExtraViewModel.class);
        // The view model outlives the fragment's view, so its items are loaded only while its list
        // is still empty, not again on each recreated view.
        if (viewModel.observableList.isEmpty()) {
            viewModel.initData(roomId(), requireArguments().getBoolean("isGroup"));
        }
        // Set on every view creation so that clicks reach the current fragment instance.
        viewModel.setOnMessageExtraItemClickCallable(this);
        RecyclerView extras = new RecyclerView(requireContext());
        extras.setLayoutManager(new GridLayoutManager(getContext(), 4));
        BindingRecyclerViewAdapters.setAdapter(extras, viewModel.itemBinding, viewModel.observableList, null, null, null, null);
        return extras;
    }

    private long roomId() {
        return requireArguments().getLong("roomId");
    }

    @Override
    public void onItemClick(MessageExtraItemViewModel.ExtraType extraType) {
        boolean isGroup = requireArguments().getBoolean("isGroup");
        switch (extraType) {
            case RedBag:
                // A group uses the group route keyed by groupId, a friend the personal route keyed
                // by uid; both get the room id.
                ARouter.getInstance().build(isGroup ? "/user/group/red/pack" : "/user/red/pack").withLong(isGroup ? "groupId" : "uid", roomId()).navigation();
                break;
            case Transfer:
                ARouter.getInstance().build("/user/transfer").withLong("uid", roomId()).navigation();
                break;
            case BusinessCard:
                forResult("/user/friend/choose", CARD);
                break;
            case File:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), FILE);
                break;
            case Location:
                forResult("/message/map/choose", LOCATION);
                break;
            case AddressBook:
                forResult("/message/mobile/contact", CONTACTS);
                break;
            default:
        }
    }

    /**
     * Resolves the route to its activity class and extras without navigating, then starts that
     * activity from this fragment. The result therefore comes back to this fragment's
     * onActivityResult under the given request code.
     */
    private void forResult(String path, int requestCode) {
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        startActivityForResult(new Intent(requireContext(), postcard.getDestination()).putExtras(postcard.getExtras()), requestCode);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker sends nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == CARD) {
            long uid = data.getLongExtra("result", 0);
            // The card's name is read for the picked friend from the local user store.
            send(new MessageBodyCard(uid, UserDaoImpl.getUser(uid).getName(), null));
        } else if (requestCode == FILE) {
            // The content Uri from the system picker is turned into a File, whose path, name and
            // length go into the message.
            File file = UriUtils.getFile(requireContext(), data.getData());
            send(new MessageBodyFile(file.getPath(), file.getName(), file.length()));
        } else if (requestCode == LOCATION) {
            // The map picker returns its place as JSON, which is parsed straight into the message
            // body.
            send(new Gson().fromJson(data.getStringExtra("result"), MessageBodyMap.class));
        } else if (requestCode == CONTACTS) {
            // Each picked contact becomes its own card with uid 0 and its phone number, so three
            // contacts send three messages.
            for (MobileContactCard card : (ArrayList<MobileContactCard>) data.getSerializableExtra("result")) {
                send(new MessageBodyCard(0, card.getName(), card.getPhone()));
            }
        }
    }

    private void send(MessageBody body) {
        MessageActivity.send(this, body);
    }
}
