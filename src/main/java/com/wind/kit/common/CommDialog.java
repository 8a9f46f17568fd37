package com.wind.kit.common;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * A message with a confirm button and, where asked, a cancel button.
 */
public class CommDialog {

    public static void show(Context context, String title, String content, String confirmText, boolean showCancel, CommCallable callable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(confirmText, (dialog, which) -> callable.onResult());
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (showCancel) {
            builder.setNegativeButton("取消", (dialog, which) -> callable.onCancel());
        }
        builder.show();
    }

    public interface CommCallable {
        void onResult();

        void onCancel();
    }
}
