/*
 * Fills one row of a chat record's list directly in setVariable: the sender's name and a short
 * content string built by MessageBodyBuilder. Nothing is observed, so executeBindings has no work,
 * and a changed response shows only when it is set again.
 */
package com.lanbevan.message.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.api.response.ZipMessageResponse;
import com.wind.imlib.builder.MessageBodyBuilder;
import com.wind.kit.binding.KitBinding;

/**
 * A message of a chat record: its sender's name and the message in short.
 */
public class AdapterItemZipMessageBinding extends KitBinding {

    public AdapterItemZipMessageBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Other ids are refused so the caller can offer the value elsewhere.
        if (variableId != BR.ZipMessage) {
            return false;
        }
        ZipMessageResponse message = (ZipMessageResponse) value;
        text(R.id.zip_message_name, message.getName());
        text(R.id.zip_message_content, MessageBodyBuilder.getMessageContent(message));
        return true;
    }

    @Override
    protected void executeBindings() {
    }
}
