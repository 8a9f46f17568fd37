/*
 * Binds the chat room list screen. setVariable stores the ChatRoomViewModel, wires the search,
 * network error and marquee taps, then requests a rebind. executeBindings watches the network flag
 * and the marquee text, shows or hides those two views and attaches the room list adapter.
 */
package com.lanbevan.message.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.vm.ChatRoomViewModel;

public class FragmentChatRoomBinding extends MessageBinding {
    public final RecyclerView chatRoomList;
    private ChatRoomViewModel vm;

    public FragmentChatRoomBinding(DataBindingComponent component, View root) {
        super(root);
        // Looked up once here and exposed for callers that need the RecyclerView itself.
        chatRoomList = find(R.id.chat_room_list);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.ChatRoomVM) {
            return false;
        }
        vm = (ChatRoomViewModel) value;
        tap(R.id.chat_room_search, vm.onSearchClick);
        tap(R.id.chat_room_network_error, vm.onNetworkErrorClick);
        tap(R.id.chat_room_marquee, vm.onSitePostClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.networkError);
        updateRegistration(1, vm.sitePostMarquee);
        // The error bar is visible exactly when networkError holds false; true hides it.
        shown(R.id.chat_room_network_error, !vm.networkError.get());
        // TextUtils.isEmpty treats null as empty, so a null or empty marquee text hides the
        // marquee.
        shown(R.id.chat_room_marquee, !TextUtils.isEmpty(vm.sitePostMarquee.get()));
        text(R.id.chat_room_marquee, vm.sitePostMarquee.get());
        items(R.id.chat_room_list, vm.chatRoomItem, vm.chatRoomViewModels);
    }
}
