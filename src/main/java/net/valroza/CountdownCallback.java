/*
 * Lets several listeners share one int[] counter so one completion action runs after the last of
 * them fires. Step 0 logs that polling finished and any other step logs that writing finished;
 * both then decrement the counter.
 */
package net.valroza;

import com.syvinor.shake.internal.DispatchTask;

import io.socket.emitter.Emitter;

import net.valroza.b_2;

// Counts down a shared counter and runs onComplete once it reaches zero.
public final class CountdownCallback implements Emitter.Listener {
    public final int step;
    public final int[] pending;
    public final Runnable onComplete;

    public CountdownCallback(int[] pending, DispatchTask onComplete, int step) {
        this.step = step;
        this.pending = pending;
        this.onComplete = onComplete;
    }

    @Override
    public final void call(Object... args) {
        int currentStep = this.step;
        Runnable runnable = this.onComplete;
        int[] counter = this.pending;
        switch (currentStep) {
            case 0:
                b_2.p.fine("pre-pause polling complete");
                // Example: with counter[0] at 2, the first call leaves 1 and the second leaves 0
                // and runs onComplete; a third call would leave -1 and not run it again.
                int remaining = counter[0] - 1;
                counter[0] = remaining;
                if (remaining == 0) {
                    runnable.run();
                }
                break;
            default:
                b_2.p.fine("pre-pause writing complete");
                int remainingWrites = counter[0] - 1;
                counter[0] = remainingWrites;
                if (remainingWrites == 0) {
                    runnable.run();
                }
                break;
        }
    }
}
