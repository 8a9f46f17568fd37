/*
 * Wraps InputMethodManager to show or hide the soft keyboard, and wraps the clipboard to copy
 * plain text through the application context taken from WindClient.
 */
package com.wind.kit.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.wind.imlib.WindClient;

public class KitKeyBoardUtils {

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the view's whole window, whichever field has focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        hideSoftInput(activity.getWindow().getDecorView());
    }

    public static void showSoftInput(EditText input) {
        // Focus comes first, since the input method shows only for the focused view.
        input.requestFocus();
        ((InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, 0);
    }

    public static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) WindClient.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries no label, only the text.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
