package com.wind.kit.ui.widget.inputkeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The panel under a chat's input that shows in the keyboard's place, as high as the keyboard was unless it keeps its
 * own height (ignoreRecommendHeight).
 */
public class KitMessageExtraFrameLayout extends FrameLayout {
    boolean ignoreRecommendHeight;

    public KitMessageExtraFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIgnoreRecommendHeight(boolean ignoreRecommendHeight) {
        this.ignoreRecommendHeight = ignoreRecommendHeight;
    }
}
