package i;

import com.syvinor.shake.internal.DelayedAction;
import com.syvinor.shake.internal.ReportRetryTask;

/**
 * A runnable of several kinds, posted on the main thread. Kind 10 retries a saved report upload:
 * its target is the DelayedAction that carries the report's path and the wait it came after.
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
        if (a == 10) {
            DelayedAction action = (DelayedAction) b;
            new ReportRetryTask((String) action.target, action.value).execute();
        }
    }
}
