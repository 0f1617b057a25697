package com.syvinor.shake.internal;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Marks valueSet each time a value is set. observe wraps every observer together with this
 * instance before registering it.
 */
public final class SingleLiveEvent extends androidx.lifecycle.i0_2 {

    private final AtomicBoolean valueSet;

    public SingleLiveEvent() {
        this.valueSet = new AtomicBoolean(false);
    }

    public static final AtomicBoolean getValueSet(SingleLiveEvent event) {
        return event.valueSet;
    }

    public static void dispatchCallback(le.l_2 callback, Object obj) {
        invokeCallback(callback, obj);
    }

    private static final void invokeCallback(le.l_2 callback, Object obj) {
        ee.d_2.s(callback, "$tmp0");
        callback.invoke(obj);
    }

    @Override
    public void observe(androidx.lifecycle.y_2 owner, androidx.lifecycle.j0_2 observer) {
        ee.d_2.s(owner, "owner");
        ee.d_2.s(observer, "observer");

        // This only logs a warning; the extra observer is still registered.
        if (hasActiveObservers()) {
            Logger3.warn("Multiple observers registered but only one will be notified of changes.");
        }

        o3.b_2 o3Var = new o3.b_2(this, 3, observer);
        super.observe(owner, new hb_2(24, o3Var));
    }

    @Override
    public void setValue(Object obj) {
        // Set before super.setValue so the flag is already true when the superclass passes the
        // value on.
        this.valueSet.set(true);
        super.setValue(obj);
    }
}
