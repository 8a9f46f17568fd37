package com.wind.kit.ui.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.ToIntFunction;

/**
 * The A-Z index beside an A-Z list: a tap on a letter brings the list's first row under it (if any, -1 where none) to
 * the top.
 */
public class KitLetterIndex {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    public static void attach(LinearLayout index, RecyclerView list, ToIntFunction<String> positionOf) {
        for (char letter : LETTERS.toCharArray()) {
            TextView view = new TextView(index.getContext());
            view.setText(String.valueOf(letter));
            view.setPadding(24, 0, 24, 0);
            view.setTextSize(10);
            view.setOnClickListener(v -> {
                int position = positionOf.applyAsInt(String.valueOf(letter));
                if (position != -1) {
                    ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            });
            index.addView(view);
        }
    }
}
