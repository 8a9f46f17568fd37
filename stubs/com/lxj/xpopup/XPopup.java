// Stand-in for the XPopup library (not served): its popups as plain Android dialogs.
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder moveUpToKeyboard(boolean moveUp) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            return popup;
        }

        public BasePopupView asCenterList(String title, String[] data, OnSelectListener listener) {
            return new BasePopupView(new AlertDialog.Builder(context).setTitle(title)
                    .setItems(data, (dialog, which) -> listener.onSelect(which, data[which])).create());
        }
    }
}
