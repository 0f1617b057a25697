package com.syvinor.shake.internal;

import continuations.SuspendContinuation;
import coroutines.DispatcherPool;
import coroutines.Scope;
import support.CoroutineHelpers;

/**
 * Base for background work. Each instance owns a separate scope on the BACKGROUND pool.
 */
public abstract class SuspendTask {
    private final Scope scope = CoroutineHelpers.createScope(DispatcherPool.BACKGROUND);

    /**
     * Bridge for default arguments: bit 0 of defaultsMask replaces params with null. A non-null
     * superMarker always throws.
     */
    public static Object execute$default(SuspendTask suspendTask, Object params, SuspendContinuation continuation, int defaultsMask, Object superMarker) {
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: execute");
        }
        if ((defaultsMask & 1) != 0) {
            params = null;
        }
        return suspendTask.execute(params, continuation);
    }

    public final Scope getScope() {
        return this.scope;
    }

    public abstract Object execute(Object params, SuspendContinuation continuation);
}
