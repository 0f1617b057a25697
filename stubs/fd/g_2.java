// Stand-in for the Flutter host's binary messenger, which only a Flutter app provides: a sends a
// message on a channel with a reply (i without one); b sets a channel's handler on a task queue (j
// without one), and c makes a task queue.
package fd;

import java.nio.ByteBuffer;

public interface g_2 {
    void a(String channel, ByteBuffer message, e_2 callback);

    void b(String channel, d_2 handler, TaskQueue taskQueue);

    TaskQueue c(f_2 options);

    void i(ByteBuffer message, String channel);

    void j(String channel, d_2 handler);
}
