/*
 * A coroutine body of arity two that runs ActionTarget.run(target) when available is true and
 * otherwise finishes with null. invoke builds a fresh copy through create, which ignores its first
 * argument and carries over only the two captured fields, then starts that copy with Unit.
 */
package com.syvinor.shake.internal;

public final class ConditionalSuspendAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean available;
    public final ActionTarget target;

    public ConditionalSuspendAction(boolean available, ActionTarget target,
            kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.available = available;
        this.target = target;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ConditionalSuspendAction(available, target, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ConditionalSuspendAction) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value is a failure, before any work is done.
        kotlin.ResultKt.throwOnFailure(obj);

        return available ? ActionTarget.run(target) : null;
    }
}
