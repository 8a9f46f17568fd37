package com.wind.kit.ui.widget.inputkeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The panel under a chat's input that shows in the keyboard's place.
 */
public class KitMessageExtraFrameLayout extends FrameLayout {

    public KitMessageExtraFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
