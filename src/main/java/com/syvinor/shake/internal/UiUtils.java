/*
 * Converts dp to pixels with the context's display density; for example, 8 dp at density 2.0 gives
 * 16f.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.util.TypedValue;

public final class UiUtils {
    private UiUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
