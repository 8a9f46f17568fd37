/*
 * Watches every layout pass of the window's decor view and compares its height with the visible
 * frame. On each change of keyboard state it hides the panel and tells the listener.
 */
package com.wind.kit.ui.widget.inputkeyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard shows or hides, which the screen sees as its content growing or shrinking; the
 * panel gives way to the keyboard.
 */
public class KitMessageExtraViewManager {

    public static void attach(Activity activity, KitMessageExtraFrameLayout panel, OnKeyboardShowingListener listener) {
        View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Kept per listener and starting false, so only transitions are reported.
            private boolean showing;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                // Example: with a root of 2000 px and a visible bottom of 1200, the 800 px hidden
                // exceeds 500, so the keyboard counts as shown; a bottom of 1900 leaves 100 px and
                // counts as hidden.
                boolean now = root.getHeight() - visible.bottom > root.getHeight() / 4;
                if (now != showing) {
                    showing = now;
                    if (now) {
                        panel.setVisibility(View.GONE);
                        if (!panel.ignoreRecommendHeight) {
                            // Records the keyboard's height so the panel, when shown later, fills
                            // the same space.
                            panel.getLayoutParams().height = root.getHeight() - visible.bottom;
                        }
                    }
                    listener.onKeyboardShowing(now);
                }
            }
        });
    }

    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean showing);
    }
}
