package com.syvinor.shake.internal;


/**
 * A runnable of several kinds. Kind 10, posted on the main thread, retries a saved report upload:
 * its target is the DelayedAction that carries the report's path and the wait it came after. Kind
 * 11, run on the socket's event thread, is a reconnect attempt: its target is the timer task of the
 * manager that reconnects, and the attempt's outcome goes to a FlutterBridgeHandler around this.
 */
public final class RetryRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public RetryRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                DelayedAction action = (DelayedAction) target;
                new ReportRetryTask((String) action.target, action.value).execute();
                break;
            }
            case 11: {
                pd.l_2 manager = ((pd.d_2) target).b;
                pd.l_2.r.fine("attempting reconnect");
                manager.b("reconnect_attempt", manager.h.d);
                manager.b("reconnecting", manager.h.d);
                manager.manager.open(new FlutterBridgeHandler(this)::onReconnectResult);
                break;
            }
            default:
                break;
        }
    }
}
