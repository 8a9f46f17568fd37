package com.wind.kit.ui.widget.password;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import com.wind.kit.ui.widget.WindCodeInputView;

/**
 * Input of a six-digit pay password, shown masked; it hands on the password once all digits are in.
 */
public class KitBasePasswordInputView extends WindCodeInputView {

    public KitBasePasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        // A pay password is not kept in the saved state, nor handed on again when a screen is recreated.
        setSaveEnabled(false);
    }

    public void setNumberCodeCallback(OnInputNumberCodeCallback callback) {
        setContentChangeListener(new ContentChangeListener() {
            @Override
            public void onChange(String content) {
            }

            @Override
            public void onComplete(String content) {
                callback.onResult(content);
            }
        });
    }

    public void clearView() {
        setText("");
    }

    public interface OnInputNumberCodeCallback {
        void onResult(String code);
    }
}
