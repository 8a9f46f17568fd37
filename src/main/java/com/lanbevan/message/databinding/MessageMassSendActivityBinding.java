/*
 * Binds the mass message screen. The constructor looks up and exposes the toolbar, the input
 * field, the extra panels and the bottom buttons once. setVariable wires the input and the send
 * button to a MassMessageViewModel, and executeBindings redraws from the title and the text. Typed
 * text flows from the field into textContent, and each rebind writes textContent back into the
 * field.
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
import com.lanbevan.message.vm.MassMessageViewModel;
import com.wind.kit.ui.widget.inputkeyboard.KitMessageExtraFrameLayout;

/**
 * A mass message: whom it goes to, what was sent, and the input with its panels.
 */
public class MessageMassSendActivityBinding extends MessageBinding {
    public final Toolbar toolbar;
    public final View messageSingleBottomCamera;
    public final RecyclerView messageSingleContent;
    public final ViewPager2 messageSingleExtraFragmentParent;
    public final EditText messageSingleEtInputText;
    public final KitMessageExtraFrameLayout messageSingleExtraParent;
    public final ImageView messageSingleBottomExtra;
    public final ImageView messageSingleBottomVoice;
    public final ImageView messageSingleBottomGallery;
    public final ImageView messageSingleBottomEmotion;
    private MassMessageViewModel vm;

    public MessageMassSendActivityBinding(DataBindingComponent component, View root) {
        super(root);
        // Each view is looked up once here and stays the same for the binding's life.
        toolbar = find(R.id.toolbar);
        messageSingleBottomCamera = find(R.id.message_single_bottom_camera);
        messageSingleContent = find(R.id.message_single_content);
        messageSingleExtraFragmentParent = find(R.id.message_single_extra_fragment_parent);
        messageSingleEtInputText = find(R.id.message_single_et_input_text);
        messageSingleExtraParent = find(R.id.message_single_extra_parent);
        messageSingleBottomExtra = find(R.id.message_single_bottom_extra);
        messageSingleBottomVoice = find(R.id.message_single_bottom_voice);
        messageSingleBottomGallery = find(R.id.message_single_bottom_gallery);
        messageSingleBottomEmotion = find(R.id.message_single_bottom_emotion);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.MassSendMessageVM) {
            return false;
        }
        vm = (MassMessageViewModel) value;
        // Only the after-changed callback is given, so textContent receives the field's whole text
        // after every edit.
        TextViewBindingAdapter.setTextWatcher(messageSingleEtInputText, null, null, null, () -> vm.textContent.set(messageSingleEtInputText.getText().toString()));
        // The tap ignores its view and only calls onSendClick.
        tap(R.id.message_send, v -> vm.onSendClick());
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.title);
        updateRegistration(1, vm.textContent);
        text(R.id.message_title, vm.title.get());
        // TextViewBindingAdapter.setText skips text equal to what is shown, so the value written
        // back while typing does not reset the field.
        text(R.id.message_single_et_input_text, vm.textContent.get());
        // textContent must hold a string, never null, since isEmpty is called on it. The send
        // button shows only for non-empty text.
        shown(R.id.message_send, !vm.textContent.get().isEmpty());
        // The adapter is set on every rebind with the same item binding and list.
        items(R.id.message_single_content, vm.itemBinding, vm.observableList);
    }
}
