/*
 * Offers two ways to ask for confirmation. The static show builds, shows and returns an
 * AlertDialog that back presses and outside touches can't dismiss, so the user must press a
 * button, and each button calls the callable. An instance, filled by its builder, reuses that
 * static show with no title and a cancel button, then styles the shown dialog's confirm button and
 * message text.
 */
package com.wind.kit.common;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * A message with a confirm button and, where asked, a cancel button.
 */
public class CommDialog {

    private String positive;
    private String message;
    private int gravity;
    private boolean isBold;
    private int positiveColor;

    /**
     * An empty or null title leaves the dialog without one; callable is invoked from whichever
     * button is pressed, so it must be non-null.
     */
    public static AlertDialog show(Context context, String title, String content, String confirmText, boolean showCancel, CommCallable callable) {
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
        return builder.show();
    }

    /**
     * Asks to confirm the message, with a cancel button; the message and the confirm button look as built.
     */
    public void show(Context context, CommCallable callable) {
        AlertDialog dialog = show(context, "", message, positive, true, callable);
        // getButton and findViewById work only once the dialog is shown, which is why styling
        // follows the static show.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(positiveColor);
        TextView text = dialog.findViewById(android.R.id.message);
        text.setGravity(gravity);
        text.getPaint().setFakeBoldText(isBold);
    }

    public interface CommCallable {
        void onResult();

        void onCancel();
    }

    /**
     * build returns the builder's own instance, so later with calls still change it; fields never
     * set keep Java defaults.
     */
    public static final class CommDialogBuilder {
        private final CommDialog dialog = new CommDialog();

        public static CommDialogBuilder aCommDialog() {
            return new CommDialogBuilder();
        }

        public CommDialogBuilder withDialogPositive(String positive) {
            dialog.positive = positive;
            return this;
        }

        public CommDialogBuilder withDialogMessage(String message) {
            dialog.message = message;
            return this;
        }

        public CommDialogBuilder withGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public CommDialogBuilder withIsBold(boolean isBold) {
            dialog.isBold = isBold;
            return this;
        }

        public CommDialogBuilder withPositiveColor(int positiveColor) {
            dialog.positiveColor = positiveColor;
            return this;
        }

        public CommDialog build() {
            return dialog;
        }
    }
}
