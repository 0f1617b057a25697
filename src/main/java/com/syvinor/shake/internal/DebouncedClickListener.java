/*
 * Forwards a click to its callback only if at least interval milliseconds have passed since the
 * last forwarded click, measured on the elapsed-realtime clock.
 */
package com.syvinor.shake.internal;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DebouncedClickListener implements View.OnClickListener {
    private final Function1<? super View, Unit> onSafeClick;
    private int interval;

    private long lastClickTime;

    public DebouncedClickListener(int interval, Function1<? super View, Unit> onSafeClick, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Kotlin default-argument constructor: when bit 1 of mask is set, the interval becomes
        // 1000 ms and the passed value is ignored.
        this((mask & 1) != 0 ? 1000 : interval, onSafeClick);
    }

    public DebouncedClickListener(int interval, Function1<? super View, Unit> onSafeClick) {
        Intrinsics.checkNotNullParameter(onSafeClick, "onSafeCLick");
        this.interval = interval;
        this.onSafeClick = onSafeClick;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long sinceLastClick = elapsedRealtime - this.lastClickTime;
        // Rejected clicks leave lastClickTime unchanged, so the window runs from the last accepted
        // click. With 1000 ms and an accepted click at 5000, a click at 5600 is dropped and one at
        // 6000 passes.
        if (sinceLastClick < this.interval) {
            return;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        this.onSafeClick.invoke(v);
    }
}
