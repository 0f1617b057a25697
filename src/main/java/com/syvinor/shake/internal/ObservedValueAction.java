package com.syvinor.shake.internal;

import androidx.lifecycle.Observer;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The project's merged lambdas over an observed value, picked by kind.
 */
public final class ObservedValueAction implements Function1<Object, Unit> {
    private final Object owner;
    private final int kind;
    private final Object target;

    public ObservedValueAction(Object owner, int kind, Object target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke(Object value) {
        switch (kind) {
            case 3:
                // SingleLiveEvent: a set value reaches one observer once.
                if (SingleLiveEvent.getValueSet((SingleLiveEvent) owner).compareAndSet(true, false)) {
                    ((Observer) target).onChanged(value);
                }
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
