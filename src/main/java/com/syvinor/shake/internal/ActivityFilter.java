package com.syvinor.shake.internal;

import android.app.Activity;

/**
 * The SDK's own screens, where a screenshot must not open Shake again.
 */
public final class ActivityFilter {
    private ActivityFilter() {
    }

    public static boolean isExcluded(Activity activity) {
        return activity.getClass().getName().startsWith("com.syvinor.shake.");
    }
}
