/*
 * Holds the saved state of a suspended TextUseCase.run call, namely the task, the text and the
 * resumed value, plus the label marking where it paused.
 */
package com.syvinor.shake.internal;

public final class StatefulContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public TextUseCase savedTask;
    public String savedText;
    public Object result;
    public int label;
    public final TextUseCase owner;

    public StatefulContinuation(TextUseCase textUseCase, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = textUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the resumed value on this object before run is re-entered with a null first
        // argument.
        this.result = result;
        // Flag the label so the owner resumes from the saved state
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
