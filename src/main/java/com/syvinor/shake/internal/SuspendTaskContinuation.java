/*
 * Continuation that re-enters SuspendTaskRunner.execute when resumed, keeping the result and a
 * state int between calls.
 */
package com.syvinor.shake.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendTaskContinuation extends ContinuationImpl {
    public SuspendTaskRunner cachedOwner;
    public Object result;
    public int state;
    public final SuspendTaskRunner source;

    public SuspendTaskContinuation(SuspendTaskRunner runner, Continuation completion) {
        super(completion);
        this.source = runner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of state before re-entering, leaving the lower bits unchanged.
        this.state |= Integer.MIN_VALUE;
        return this.source.execute(null, this);
    }
}
