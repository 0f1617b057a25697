/*
 * Holds the saved state of a suspended TokenSource.load call, namely the source and two strings,
 * along with the value it was resumed with and the label marking where it paused.
 */
package com.syvinor.shake.internal;

public final class TokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public TokenSource savedSource;
    public String savedFirst;
    public String savedSecond;
    public Object result;
    public int label;
    public final TokenSource owner;

    public TokenContinuation(TokenSource tokenSource, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = tokenSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed value is kept on this object, and load is re-entered with a null first
        // argument and this continuation.
        this.result = result;
        // Flag the label so the owner resumes from the saved state
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, this);
    }
}
