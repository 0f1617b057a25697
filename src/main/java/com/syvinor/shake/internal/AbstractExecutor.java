/*
 * Base for executors that each create their own coroutine scope on the IO dispatcher at
 * construction; subclasses supply execute, and the static executeDefault applies a
 * default-argument mask before calling it.
 */
package com.syvinor.shake.internal;

public abstract class AbstractExecutor {
    private final kotlinx.coroutines.CoroutineScope scope;

    // Uses null for the parameter when bit 0 of the mask is set
    public static Object executeDefault(AbstractExecutor executor, Object params, int mask, Object superMarker) {
        if (superMarker != null) {
            // A non-null marker denotes a super call, which this entry point rejects.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: execute");
        }
        return executor.execute((mask & 1) != 0 ? null : params);
    }

    public abstract Object execute(Object params);

    public final kotlinx.coroutines.CoroutineScope getScope() {
        return this.scope;
    }

    public AbstractExecutor() {
        this.scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO());
    }
}
