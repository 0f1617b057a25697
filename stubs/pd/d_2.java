// Stand-in for socket.io-client's reconnect timer task (inside io.socket.client.Manager, not public
// there): when the delay is over, it runs the attempt for its manager (b) on the event thread.
package pd;

import io.socket.thread.EventThread;

import java.util.TimerTask;

public final class d_2 extends TimerTask {
    public final l_2 b;

    public d_2(l_2 manager) {
        this.b = manager;
    }

    @Override
    public void run() {
        EventThread.exec(new com.syvinor.shake.internal.RetryRunnable(11, this));
    }
}
