package com.syvinor.shake.internal;

import android.content.Context;

/**
 * Resource strings with optional format arguments.
 */
public final class FormatUtils {
    private FormatUtils() {
    }

    /**
     * Bit 1 of the mask drops the argument, so the plain string is returned.
     */
    public static String formatWithDefaults(Context context, int resId, Object arg, int mask, Object marker) {
        return (mask & 2) != 0 || arg == null ? context.getString(resId) : context.getString(resId, arg);
    }
}
