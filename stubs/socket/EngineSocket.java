// Stand-in for engine.io-client's Socket (io.socket.engineio.client.Socket), whose logger, onClose and
// transport are private or package-private there: an Emitter holding its transport, logging under
// the served class's logger name, that tells its listeners once when it closes.
package socket;

import engine.Transport;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Socket;

import java.util.logging.Logger;

public class EngineSocket extends Emitter {
    public static final Logger LOGGER = Logger.getLogger(Socket.class.getName());

    public Transport transport;
    private boolean closed;

    public void onClose(String reason, Exception cause) {
        if (closed) {
            return;
        }
        closed = true;
        LOGGER.fine(String.format("socket close with reason: %s", reason));
        emit("close", reason, cause);
    }
}
