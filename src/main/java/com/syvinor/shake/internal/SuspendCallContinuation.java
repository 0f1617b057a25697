/*
 * Continuation that, when resumed, stores the result, sets the sign bit of state while keeping its
 * other bits, and calls source.execute again with a null first argument and itself.
 */
package com.syvinor.shake.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public SuspendCall cachedOwner;
    public Object result;
    public int state;
    public final SuspendCall source;

    public SuspendCallContinuation(SuspendCall call, Continuation completion) {
        super(completion);
        this.source = call;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.source.execute(null, this);
    }
}
