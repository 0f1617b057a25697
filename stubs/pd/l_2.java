// Stand-in for socket.io-client's Manager (io.socket.client.Manager), whose logger, reconnecting flag,
// backoff and reconnect() are private there: it wraps a served Manager, which opens the connection and
// tells the listeners, and keeps the reconnect state itself: whether it is reconnecting (e) and the
// attempts made (h). m schedules the next attempt after the served manager's reconnection delay, or
// gives up once its reconnection attempts are used.
package pd;

import io.socket.client.Manager;

import java.util.Timer;
import java.util.logging.Logger;

public final class l_2 {
    public static final Logger r = Logger.getLogger(Manager.class.getName());
    private static final Timer TIMER = new Timer("reconnect", true);

    public final Manager manager;
    public boolean e;
    public final od.a_2 h = new od.a_2();

    public l_2(Manager manager) {
        this.manager = manager;
    }

    public void b(String event, Object... args) {
        manager.emit(event, args);
    }

    public void m() {
        if (e) {
            return;
        }
        if (h.d >= manager.reconnectionAttempts()) {
            r.fine("reconnect failed");
            h.d = 0;
            b("reconnect_failed");
            return;
        }
        h.d++;
        e = true;
        TIMER.schedule(new d_2(this), manager.reconnectionDelay());
    }
}
