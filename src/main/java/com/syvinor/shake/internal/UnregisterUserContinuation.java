/*
 * Holds the saved state of a suspended UnregisterUserUseCase.execute call, namely the use case and
 * the value it was resumed with, plus the label marking where it paused.
 */
package com.syvinor.shake.internal;

public final class UnregisterUserContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public UnregisterUserUseCase savedUseCase;
    public Object result;
    public int label;
    public final UnregisterUserUseCase owner;

    public UnregisterUserContinuation(UnregisterUserUseCase unregisterUserUseCase, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = unregisterUserUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed value is kept on this object, and execute is re-entered with a null first
        // argument and this continuation.
        this.result = result;
        // Flag the label so the owner resumes from the saved state
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
