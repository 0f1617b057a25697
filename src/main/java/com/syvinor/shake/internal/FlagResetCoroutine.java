package com.syvinor.shake.internal;

/**
 * Coroutine body that clears the ProgressState flag. invokeSuspend has no suspension point, so
 * invoke runs it to completion before returning.
 */
public final class FlagResetCoroutine extends fe.f_2 implements le.p_2 {
    public final ProgressState state;

    public FlagResetCoroutine(ProgressState progressState, de.e_2 continuation) {
        super(2, continuation);
        this.state = progressState;
    }

    @Override
    public final de.e_2 create(Object obj, de.e_2 continuation) {
        return new FlagResetCoroutine(this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        FlagResetCoroutine flagResetCoroutine = (FlagResetCoroutine) create((ue.x_2) obj, (de.e_2) continuation);
        zd.k_2 unit = zd.k_2.a;
        // The result of invokeSuspend is discarded; invoke always returns zd.k_2.a.
        flagResetCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ee.a_2 coroutineSingletons = ee.a_2.COROUTINE_SUSPENDED;
        kf.d_2.q0(obj);
        ProgressState.setFlag(this.state, false);
        return zd.k_2.a;
    }
}
