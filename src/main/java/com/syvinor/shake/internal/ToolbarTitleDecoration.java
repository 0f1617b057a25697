package com.syvinor.shake.internal;

import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Shows the toolbar's title only once the list's heading (the row at headingPosition, 0 by
 * default) has scrolled away, so the screen's name never shows twice. It is checked on every draw
 * of the list, and the title starts hidden.
 */
public final class ToolbarTitleDecoration extends RecyclerView.ItemDecoration {
    private final TextView title;
    private final int headingPosition;

    public ToolbarTitleDecoration(TextView title, int headingPosition) {
        this.title = title;
        this.headingPosition = headingPosition;
        // The list starts at its heading.
        if (title != null) {
            title.setVisibility(View.INVISIBLE);
        }
    }

    // Bit 2 of mask leaves headingPosition to its default.
    public ToolbarTitleDecoration(TextView title, int headingPosition, int mask, DefaultConstructorMarker marker) {
        this(title, (mask & 2) != 0 ? 0 : headingPosition);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (title == null) {
            return;
        }
        boolean headingShown = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == headingPosition && child.getBottom() > 0) {
                headingShown = true;
            }
        }
        title.setVisibility(headingShown ? View.INVISIBLE : View.VISIBLE);
    }
}
