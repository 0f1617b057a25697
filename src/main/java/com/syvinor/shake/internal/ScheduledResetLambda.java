/*
 * Kotlin coroutine body that resets the given ProgressState through resetWithDefaults. create
 * makes a fresh instance on the same state for each coroutine start, and invoke builds one and
 * runs it at once.
 */
package com.syvinor.shake.internal;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ScheduledResetLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public ScheduledResetLambda(ProgressState progressState, Continuation continuation) {
        super(2, continuation);
        this.progressState = progressState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScheduledResetLambda(this.progressState, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ScheduledResetLambda lambda = (ScheduledResetLambda) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so it finishes during this call and invoke returns Unit without
        // checking its result.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before the state is touched.
        ResultKt.throwOnFailure(obj);

        ProgressState.resetWithDefaults(this.progressState, false, 1, null);
        return Unit.INSTANCE;
    }

    public final ProgressState progressState;
}
