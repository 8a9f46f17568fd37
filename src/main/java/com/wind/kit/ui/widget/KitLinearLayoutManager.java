/*
 * Adds nothing to LinearLayoutManager: the one-argument constructor gives a vertical,
 * top-to-bottom list.
 */
package com.wind.kit.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical list's layout.
 */
public class KitLinearLayoutManager extends LinearLayoutManager {

    public KitLinearLayoutManager(Context context) {
        super(context);
    }
}
