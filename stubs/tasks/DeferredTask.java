// Stand-in for two engine.io-client Runnables that are not public there, each run for a DispatchTask:
// kind 15 closes its socket on a ping timeout (io.socket.engineio.client.Socket), kind 19 makes its
// WebSocket transport writable again and tells its listeners (io.socket.engineio.client.transports.WebSocket).
package tasks;

import com.syvinor.shake.internal.DispatchTask;

import socket.EngineSocket;
import transports.WebSocketTransport;

public final class DeferredTask implements Runnable {
    private final int kind;
    private final DispatchTask task;

    public DeferredTask(int kind, DispatchTask task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        if (kind == 15) {
            ((EngineSocket) task.payload).onClose("ping timeout", null);
        } else {
            WebSocketTransport transport = (WebSocketTransport) task.payload;
            transport.writable = true;
            transport.emit("drain");
        }
    }
}
