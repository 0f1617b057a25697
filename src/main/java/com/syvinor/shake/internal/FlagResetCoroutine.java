/*
 * Coroutine body that sets the ProgressState flag to false and finishes without suspending. create
 * builds a fresh instance bound to the same state for each start, and invoke builds one and runs
 * its body directly, returning Unit.
 */
package com.syvinor.shake.internal;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FlagResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProgressState state;

    public FlagResetCoroutine(ProgressState progressState, Continuation continuation) {
        super(2, continuation);
        this.state = progressState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FlagResetCoroutine(this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // A new instance per call keeps each run's continuation separate while all of them share
        // the one ProgressState.
        FlagResetCoroutine flagResetCoroutine = (FlagResetCoroutine) create((CoroutineScope) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        flagResetCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so the flag is reset only on a
        // normal start.
        ResultKt.throwOnFailure(obj);
        ProgressState.setFlag(this.state, false);
        return Unit.INSTANCE;
    }
}
