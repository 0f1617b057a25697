package com.syvinor.shake.internal;

/**
 * A two-argument suspend body; each invoke builds a fresh copy through create and then runs it.
 */
public final class ConditionalSuspendAction extends fe.f_2 implements le.p_2 {
    public final boolean available;
    public final ActionTarget target;

    public ConditionalSuspendAction(boolean available, ActionTarget target,
            de.e_2 continuation) {
        super(2, continuation);
        this.available = available;
        this.target = target;
    }

    @Override
    public final de.e_2 create(Object obj, de.e_2 continuation) {
        return new ConditionalSuspendAction(available, target, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 is cast but not kept; only available and target carry over into the copy.
        return ((ConditionalSuspendAction) create((ue.x_2) p1, (de.e_2) p2)).invokeSuspend(zd.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kf.d_2.q0(obj);

        // When available is false the result is null and target is not run.
        return available ? ActionTarget.run(target) : null;
    }
}
