/*
 * Shared predicate that returns true when a touch event's property is FATAL, CRASH_SUBMITTED,
 * DISMISSED or NON_FATAL, and false for any other value, including null.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.TouchEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TerminalEventFilter extends Lambda<Boolean> implements Function1<TouchEvent, Boolean> {
    public static final TerminalEventFilter INSTANCE = new TerminalEventFilter();

    public TerminalEventFilter() {
        super(1);
    }

    @Override
    public final Boolean invoke(TouchEvent it) {
        // Matching is exact and case-sensitive, so a property of fatal returns false.
        return Boolean.valueOf(Intrinsics.areEqual(it.getProperty(), "FATAL") || Intrinsics.areEqual(it.getProperty(), "CRASH_SUBMITTED") || Intrinsics.areEqual(it.getProperty(), "DISMISSED") || Intrinsics.areEqual(it.getProperty(), "NON_FATAL"));
    }
}
