package com.syvinor.shake.internal;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * A single Observer class serves several LiveData handlers: every kind hands the value to the
 * target function.
 */
public final class ObserverAdapter implements Observer<Object> {
    public final int kind;
    public final Function1 target;

    public ObserverAdapter(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        target.invoke(value);
    }
}
