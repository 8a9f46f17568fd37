/*
 * Draws a header band above each row whose suspension tag differs from the row before it.
 * getItemOffsets reserves a band 28dp high above such rows, and onDraw paints a light grey band
 * there with the tag in dark grey 14dp text. Both go through header, so space and drawing agree
 * row by row. Positions index straight into list, so list must match the adapter's order.
 */
package com.lanbevan.group.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wind.kit.base.model.PingYingItemViewModel;

import java.util.List;

/**
 * Draws each section's header, its rows' suspension tag, above the section's first row.
 */
public class GroupLevelSuspensionDecoration extends RecyclerView.ItemDecoration {
    /**
     * Holds the reference that was passed in, so changes to that list show at the next layout and
     * draw.
     */
    private final List<? extends PingYingItemViewModel<?>> list;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;

    public GroupLevelSuspensionDecoration(Context context, List<? extends PingYingItemViewModel<?>> list) {
        this.list = list;
        float density = context.getResources().getDisplayMetrics().density;
        // For example, at density 3 the band is 84 pixels high and the text 42 pixels.
        height = (int) (28 * density);
        paint.setTextSize(14 * density);
    }

    /**
     * The header above the row, where a section starts; else null.
     */
    private String header(int position) {
        // A row with no adapter position, such as one being removed, gives NO_POSITION (-1) and
        // lands here, so it gets no header.
        if (position < 0 || position >= list.size()) {
            return null;
        }
        String tag = list.get(position).getSuspensionTag();
        // Only the previous row is compared, so tags A, A, B give headers at positions 0 and 2.
        // Tags must be non-null, because equals is called on them.
        return position == 0 || !tag.equals(list.get(position - 1).getSuspensionTag()) ? tag : null;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, header(parent.getChildAdapterPosition(view)) == null ? 0 : height, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String tag = header(parent.getChildAdapterPosition(child));
            if (tag != null) {
                paint.setColor(0xFFEEEEEE);
                c.drawRect(0, child.getTop() - height, parent.getWidth(), child.getTop(), paint);
                paint.setColor(0xFF616161);
                // The text starts half a band in from the left, and its baseline sits a third of a
                // band above the row's top. For an 84-pixel band that is x 42 and 28 pixels above
                // the row.
                c.drawText(tag, height / 2f, child.getTop() - height / 3f, paint);
            }
        }
    }
}
