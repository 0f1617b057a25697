// Stand-in for kotlinx.coroutines' LimitedDispatcher (kotlinx.coroutines.internal.LimitedDispatcher),
// whose worker count, dispatcher and obtainTaskOrDeallocateWorker are private there: runs its tasks
// on at most `parallelism` workers of another dispatcher, each worker a DispatchTask of kind 22.
package concurrency;

import com.syvinor.shake.internal.DispatchTask;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public final class BoundedDispatcher extends CoroutineDispatcher {
    public static final AtomicIntegerFieldUpdater<BoundedDispatcher> WORKER_COUNT =
            AtomicIntegerFieldUpdater.newUpdater(BoundedDispatcher.class, "runningWorkers");

    public final CoroutineDispatcher dispatcher;
    private final int parallelism;
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private volatile int runningWorkers;

    public BoundedDispatcher(CoroutineDispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        queue.add(block);
        synchronized (this) {
            if (runningWorkers >= parallelism) {
                return;
            }
            WORKER_COUNT.incrementAndGet(this);
        }
        Runnable task = obtainTask();
        if (task != null) {
            dispatcher.dispatch(this, new DispatchTask(this, 22, task));
        }
    }

    /**
     * The next queued task; null once the queue is empty, the calling worker then counting as
     * stopped.
     */
    public Runnable obtainTask() {
        while (true) {
            Runnable task = queue.poll();
            if (task != null) {
                return task;
            }
            synchronized (this) {
                WORKER_COUNT.decrementAndGet(this);
                if (queue.isEmpty()) {
                    return null;
                }
                WORKER_COUNT.incrementAndGet(this);
            }
        }
    }
}
