// Stand-in for the Flutter host's task queue, which only a Flutter app provides.
// The messages for the handlers set on it run in order on one background thread.
package fd;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskQueue {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "flutter-task-queue");
        thread.setDaemon(true);
        return thread;
    });

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
