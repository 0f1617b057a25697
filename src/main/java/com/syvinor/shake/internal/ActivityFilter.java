package com.syvinor.shake.internal;

import android.app.Activity;

import com.syvinor.shake.ui.ShakeActivity;

/**
 * The SDK's own screens, where a screenshot, a swipe or the report bubble must not open Shake again:
 * Shake itself and the screen recording's consent.
 */
public final class ActivityFilter {
    private ActivityFilter() {
    }

    public static boolean isExcluded(Activity activity) {
        return activity instanceof ShakeActivity || activity instanceof ScreenCaptureActivity;
    }
}
