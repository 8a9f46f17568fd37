/*
 * Shows an AlertDialog around a new EditText holding the hint and current text; it can't be
 * dismissed by back or outside touch, so the user must confirm, which passes the edited text, or
 * cancel.
 */
package com.wind.kit.common;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * A one-line text input with a title, a hint and the current text.
 */
public class InputDialog {

    public static void show(Context context, String title, String hint, String content, InputCallable callable) {
        // A new input per call, so nothing carries over between dialogs.
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setText(content);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> callable.onResult(input.getText().toString()))
                .setNegativeButton("取消", (dialog, which) -> callable.onCancel())
                .show();
    }

    public interface InputCallable {
        void onResult(String result);

        void onCancel();
    }
}
