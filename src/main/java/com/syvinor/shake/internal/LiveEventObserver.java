package com.syvinor.shake.internal;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function1;

/**
 * The screens' observe step: each value of event reaches callback while owner is started.
 */
public final class LiveEventObserver {
    private LiveEventObserver() {
    }

    public static void observe(int kind, Function1 callback, LiveData event, LifecycleOwner owner) {
        event.observe(owner, new ObserverAdapter(kind, callback));
    }
}
