/*
 * Digit-only EditText capped at six characters by a length filter. A text watcher forwards every
 * edit to the single listener and, when the text reaches six characters, also reports it as
 * complete.
 */
package com.wind.kit.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input for a numeric verification code of a fixed length; it reports each change and the
 * complete code.
 */
public class WindCodeInputView extends AppCompatEditText {
    /**
     * Both the length filter and the completion check use this value, so changing it changes both
     * together.
     */
    private static final int CODE_LENGTH = 6;
    private ContentChangeListener listener;

    public WindCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before a listener is set are dropped, not replayed later.
                if (listener == null) {
                    return;
                }
                listener.onChange(s.toString());
                // Fires on each edit that leaves six characters, including a setText of a full
                // code; deleting back to five reports only onChange.
                if (s.length() == CODE_LENGTH) {
                    listener.onComplete(s.toString());
                }
            }
        });
    }

    public void setContentChangeListener(ContentChangeListener listener) {
        this.listener = listener;
    }

    public interface ContentChangeListener {
        void onChange(String content);

        void onComplete(String content);
    }
}
