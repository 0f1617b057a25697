package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.TouchEvent;

/**
 * Singleton with arity 1; invoke casts its argument to TouchEvent, so any other type throws
 * ClassCastException.
 */
public final class TerminalEventFilter extends me.h_2 implements le.l_2 {
    public static final TerminalEventFilter INSTANCE = new TerminalEventFilter();

    public TerminalEventFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        TouchEvent it = (TouchEvent) obj;
        // Returns a boxed Boolean built from four checks of the event's property, against FATAL,
        // CRASH_SUBMITTED, DISMISSED and NON_FATAL.
        return Boolean.valueOf(ee.d_2.d(it.getProperty(), "FATAL") || ee.d_2.d(it.getProperty(), "CRASH_SUBMITTED") || ee.d_2.d(it.getProperty(), "DISMISSED") || ee.d_2.d(it.getProperty(), "NON_FATAL"));
    }
}
