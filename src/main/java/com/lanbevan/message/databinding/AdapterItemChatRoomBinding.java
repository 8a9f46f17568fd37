/*
 * Binds a conversation row to a ChatRoomItemViewModel: setVariable wires the content, pin and
 * delete views to the model's click listeners, and executeBindings redraws avatar, name, preview,
 * time, unread badge and pin state from the observed room and preview text. A pinned room gets a
 * different background and its pin button reads as unpin.
 */
package com.lanbevan.message.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.vm.ChatRoomItemViewModel;
import com.wind.imlib.db.entity.RoomExtra;
import com.wind.kit.binding.KitBindingAdapters;
import com.wind.kit.utils.KitTimeUtils;

/**
 * A conversation on the chats tab, with its menu to pin or unpin and to delete it beside it.
 */
public class AdapterItemChatRoomBinding extends MessageBinding {
    private ChatRoomItemViewModel vm;

    public AdapterItemChatRoomBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        vm = (ChatRoomItemViewModel) value;
        tap(R.id.chat_room_content, vm.chatRoomItemClick);
        tap(R.id.chat_room_top, vm.chatRoomItemTopClick);
        tap(R.id.chat_room_delete, vm.chatRoomItemDeleteClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        // Registering room and preview text makes a change to either rerun this method; vm must
        // already have been set through setVariable.
        updateRegistration(0, vm.room);
        updateRegistration(1, vm.ssbObservable);
        RoomExtra room = vm.room.get();
        KitBindingAdapters.setImageUrl(find(R.id.chat_room_avatar), room.avatar);
        text(R.id.chat_room_name, room.getName());
        text(R.id.chat_room_preview, vm.ssbObservable.get());
        // A time of 0 leaves the time blank instead of formatting it.
        text(R.id.chat_room_time, room.getTime() == 0 ? "" : KitTimeUtils.getTimeDetail(room.getTime()));
        // The badge is hidden when unread is 0 or less, though its text is still set, for example
        // to "0".
        shown(R.id.chat_room_unread, room.unread > 0);
        text(R.id.chat_room_unread, String.valueOf(room.unread));
        text(R.id.chat_room_top, room.isTop() ? "取消置顶" : "置顶");
        find(R.id.chat_room_content).setBackgroundResource(room.isTop() ? R.color.kitLetterBackground : R.color.messageBubbleReceive);
    }
}
