package com.syvinor.shake.internal;

import android.view.View;
import android.view.ViewGroup;

/**
 * A pair of views whose square size SizeAnimatorListener animates: the primary one (kinds 0 and 1)
 * and the secondary one (any other kind).
 */
public final class ViewSizer {
    private final View primaryView;
    private final View secondaryView;

    public ViewSizer(View primaryView, View secondaryView) {
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    public static View getPrimaryView(ViewSizer sizer) {
        return sizer.primaryView;
    }

    public static ViewGroup.LayoutParams getPrimaryParams(ViewSizer sizer) {
        return sizer.primaryView.getLayoutParams();
    }

    public static View getSecondaryView(ViewSizer sizer) {
        return sizer.secondaryView;
    }

    public static ViewGroup.LayoutParams getSecondaryParams(ViewSizer sizer) {
        return sizer.secondaryView.getLayoutParams();
    }
}
