package com.wind.kit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A list row with a menu beside it: its one child holds the row, as wide as this layout, then the menu's buttons;
 * swiping left shows the menu, and a swipe stops with the menu either shown or hidden.
 */
public class WindSwipeMenuLayout extends HorizontalScrollView {

    public WindSwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View row = ((ViewGroup) getChildAt(0)).getChildAt(0);
        row.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() != MotionEvent.ACTION_UP && ev.getAction() != MotionEvent.ACTION_CANCEL) {
            return super.onTouchEvent(ev);
        }
        int menu = getChildAt(0).getWidth() - getWidth();
        smoothScrollTo(getScrollX() > menu / 2 ? menu : 0, 0);
        return true;
    }

    /**
     * Hides the menu.
     */
    public void resetStatus() {
        smoothScrollTo(0, 0);
    }
}
