package com.syvinor.shake.internal;

import android.content.Context;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * View helpers shared by the screens, and resource strings with optional format arguments.
 */
public final class FormatUtils {
    private FormatUtils() {
    }

    /**
     * Clicks reach action at most once a second (DebouncedClickListener's default interval).
     */
    public static void setClickListener(View view, Function1<? super View, Unit> action) {
        view.setOnClickListener(new DebouncedClickListener(0, action, 1, null));
    }

    /**
     * Bit 1 of the mask drops the argument, so the plain string is returned.
     */
    public static String formatWithDefaults(Context context, int resId, Object arg, int mask, Object marker) {
        return (mask & 2) != 0 || arg == null ? context.getString(resId) : context.getString(resId, arg);
    }
}
