/*
 * Base for background operations. Each instance owns its own coroutine scope on the IO dispatcher
 * and exposes one suspend-style execute that takes params of type P and completes with R.
 */
package com.syvinor.shake.internal;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public abstract class SuspendTask<P, R> {
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    /**
     * Default-argument bridge: bit 1 of defaultsMask replaces params with null, and a non-null
     * superMarker throws UnsupportedOperationException.
     */
    public static Object execute$default(SuspendTask suspendTask, Object params, Continuation continuation, int defaultsMask, Object superMarker) {
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: execute");
        }
        if ((defaultsMask & 1) != 0) {
            params = null;
        }
        return suspendTask.execute(params, continuation);
    }

    public final CoroutineScope getScope() {
        return this.scope;
    }

    public abstract Object execute(P params, Continuation<? super R> continuation);
}
