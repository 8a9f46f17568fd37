/*
 * Binds the chat screen for both a friend and a group. setVariable accepts either id, stores the
 * shared ChatMessageViewModel and wires every tap, then executeBindings redraws from six
 * observables. The bottom of the screen shows exactly one of three bars: multi-select wins, then a
 * non-empty mute notice, else the input bar. Input text makes a round trip from the field into
 * textContent and back on each rebind.
 */
package com.lanbevan.message.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.vm.ChatMessageViewModel;
import com.lanbevan.message.vm.MessageItemViewModel;
import com.wind.imlib.builder.MessageBodyBuilder;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.kit.ui.widget.inputkeyboard.KitMessageExtraFrameLayout;

/**
 * A chat, with a friend or in a group: its name, the messages, the reply being written, the input (or why the user may
 * not send) or, while messages are picked, the actions on them.
 */
public class MessageUserActivityBinding extends MessageBinding {
    public final RecyclerView messageSingleContent;
    public final Toolbar toolbar;
    public final EditText messageEtInputText;
    public final View messageBottomCamera;
    public final ViewPager2 messageExtraFragmentParent;
    public final ImageView messageBottomVoice;
    public final ImageView messageBottomGallery;
    public final ImageView messageBottomEmotion;
    public final ImageView messageBottomExtra;
    public final KitMessageExtraFrameLayout messageExtraParent;
    private ChatMessageViewModel<MessageItemViewModel> vm;

    public MessageUserActivityBinding(DataBindingComponent component, View root) {
        super(root);
        messageSingleContent = find(R.id.message_single_content);
        toolbar = find(R.id.toolbar);
        messageEtInputText = find(R.id.message_et_input_text);
        messageBottomCamera = find(R.id.message_bottom_camera);
        messageExtraFragmentParent = find(R.id.message_extra_fragment_parent);
        messageBottomVoice = find(R.id.message_bottom_voice);
        messageBottomGallery = find(R.id.message_bottom_gallery);
        messageBottomEmotion = find(R.id.message_bottom_emotion);
        messageBottomExtra = find(R.id.message_bottom_extra);
        messageExtraParent = find(R.id.message_extra_parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, Object value) {
        // Both ids run the same code, so a friend chat and a group chat differ only in the view
        // model passed.
        if (variableId != BR.UserMessageVM && variableId != BR.GMessageVM) {
            return false;
        }
        // The cast is unchecked; a value of another type fails here with a ClassCastException.
        vm = (ChatMessageViewModel<MessageItemViewModel>) value;
        // On each edit the whole text goes to textContent; the rebind writes it back, and setText
        // skips it when unchanged.
        TextViewBindingAdapter.setTextWatcher(messageEtInputText, null, null, null, () -> vm.textContent.set(messageEtInputText.getText().toString()));
        tap(R.id.message_send, v -> vm.onSendClick());
        tap(R.id.message_setting, v -> vm.onSettingClick());
        // Clearing the reply field hides the reply bar on the next rebind.
        tap(R.id.message_reply_cancel, v -> vm.replyMessageObservableField.set(null));
        tap(R.id.message_multi_delete, v -> vm.onMultiDeleteClick());
        // Forward and merge share onMultiForwardClick and are told apart only by the flag.
        tap(R.id.message_multi_forward, v -> vm.onMultiForwardClick(false));
        tap(R.id.message_multi_merge, v -> vm.onMultiForwardClick(true));
        tap(R.id.message_multi_cancel, v -> vm.resumeSelect());
        tap(R.id.message_new_float, v -> vm.onNewMessageClick());
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.title);
        updateRegistration(1, vm.textContent);
        updateRegistration(2, vm.replyMessageObservableField);
        updateRegistration(3, vm.messageMultiSelect);
        updateRegistration(4, vm.bottomFloatStatus);
        updateRegistration(5, vm.muteNotice);
        text(R.id.message_title, vm.title.get());
        text(R.id.message_et_input_text, vm.textContent.get());
        // textContent and muteNotice must hold strings, never null, since isEmpty is called on
        // both.
        shown(R.id.message_send, !vm.textContent.get().isEmpty());
        MessageExtra reply = vm.replyMessageObservableField.get();
        shown(R.id.message_reply_bar, reply != null);
        // For example, a reply to a message from X whose content is ok shows 回复 X：ok; with no
        // reply the text is emptied.
        text(R.id.message_reply_text, reply == null ? "" : "回复 " + reply.getName() + "：" + MessageBodyBuilder.getMessageContent(reply));
        // A non-empty mute notice replaces the input bar with its own text.
        boolean muted = !vm.muteNotice.get().isEmpty();
        text(R.id.message_mute, vm.muteNotice.get());
        // While picking, both the mute line and the input bar give way to the multi-select bar.
        shown(R.id.message_mute, muted && !vm.messageMultiSelect.get());
        shown(R.id.message_input_bar, !muted && !vm.messageMultiSelect.get());
        shown(R.id.message_multi_bar, vm.messageMultiSelect.get());
        // The new message float shows only when bottomFloatStatus equals 2; any other value hides
        // it.
        shown(R.id.message_new_float, vm.bottomFloatStatus.get() == 2);
        // The adapter is set on every rebind from the view model's item binding and message list.
        items(R.id.message_single_content, vm.itemBinding, vm.messageDataObservable);
    }
}
