package com.syvinor.shake.internal;

/**
 * Coroutine body that resets progressState with its default argument. It never suspends.
 */
public final class ScheduledResetLambda extends fe.f_2 implements le.p_2 {

    public ScheduledResetLambda(ProgressState progressState, de.e_2 continuation) {
        super(2, continuation);
        this.progressState = progressState;
    }

    @Override
    public final de.e_2 create(Object obj, de.e_2 continuation) {
        return new ScheduledResetLambda(this.progressState, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Runs on a fresh instance per call. The result of invokeSuspend is discarded, and the
        // caller always gets the unit value.
        ScheduledResetLambda lambda = (ScheduledResetLambda) create((ue.x_2) coroutineScope, (de.e_2) continuation);
        zd.k_2 unit = zd.k_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ee.a_2 coroutineSuspended = ee.a_2.COROUTINE_SUSPENDED;
        kf.d_2.q0(obj);

        ProgressState.resetWithDefaults(this.progressState, false, 1, null);
        return zd.k_2.a;
    }

    public final ProgressState progressState;
}
