// Stand-in for the Flutter host's message dispatcher, which only a Flutter app provides: it hands a
// binary message sent on a channel to the handler set for that channel, on the handler's task queue
// if it has one, and the handler's reply back to the sender; a channel without a handler replies null.
package yc;

import fd.TaskQueue;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class l_2 {
    private final HashMap<String, fd.d_2> handlers = new HashMap<>();
    private final HashMap<String, TaskQueue> queues = new HashMap<>();

    public void a(String channel, ByteBuffer message, fd.e_2 callback) {
        fd.e_2 reply = callback != null ? callback : answer -> { };
        fd.d_2 handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
            return;
        }
        TaskQueue queue = queues.get(channel);
        if (queue != null) {
            queue.execute(() -> handler.onMessage(message, reply));
        } else {
            handler.onMessage(message, reply);
        }
    }

    /** Sets the channel's handler, or removes it when handler is null. */
    public void b(String channel, fd.d_2 handler, TaskQueue taskQueue) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
        if (handler == null || taskQueue == null) {
            queues.remove(channel);
        } else {
            queues.put(channel, taskQueue);
        }
    }

    public TaskQueue c(fd.f_2 options) {
        return new TaskQueue();
    }
}
