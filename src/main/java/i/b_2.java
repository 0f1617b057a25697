package i;

import com.syvinor.shake.internal.DelayedAction;
import com.syvinor.shake.internal.FlutterBridgeHandler;
import com.syvinor.shake.internal.ReportRetryTask;

/**
 * A runnable of several kinds. Kind 10, posted on the main thread, retries a saved report upload:
 * its target is the DelayedAction that carries the report's path and the wait it came after. Kind
 * 11, run on the socket's event thread, is a reconnect attempt: its target is the timer task of the
 * manager that reconnects, and the attempt's outcome goes to a FlutterBridgeHandler around this.
 */
public final class b_2 implements Runnable {
    public final int a;
    public final Object b;

    public b_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void run() {
        switch (a) {
            case 10: {
                DelayedAction action = (DelayedAction) b;
                new ReportRetryTask((String) action.target, action.value).execute();
                break;
            }
            case 11: {
                pd.l_2 manager = ((pd.d_2) b).b;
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
