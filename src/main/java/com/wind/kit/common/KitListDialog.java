/*
 * Shows its selections as an AlertDialog item list and reports the tapped index; selections come
 * from the builder and must be set before show, and the listener is optional.
 */
package com.wind.kit.common;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

/**
 * A list of choices; the position chosen goes to the listener.
 */
public class KitListDialog {
    private List<String> selections;
    private onItemSelectListener listener;

    public void setOnItemSelectListener(onItemSelectListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity).setItems(selections.toArray(new String[0]), (dialog, which) -> {
            if (listener != null) {
                // which is the index in selections, so tapping the second entry passes 1.
                listener.onItemSelect(which);
            }
        }).show();
    }

    public interface onItemSelectListener {
        void onItemSelect(int position);
    }

    public static final class KitListDialogBuilder {
        private final KitListDialog dialog = new KitListDialog();

        public static KitListDialogBuilder aKitListDialog() {
            return new KitListDialogBuilder();
        }

        public KitListDialogBuilder withSelections(List<String> selections) {
            dialog.selections = selections;
            return this;
        }

        /**
         * build returns the same dialog, so later withSelections calls change what the next show
         * lists.
         */
        public KitListDialog build() {
            return dialog;
        }
    }
}
