package com.syvinor.shake.internal;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * View helpers shared by the screens.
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
}
