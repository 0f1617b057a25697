// Stand-in for engine.io-client's Polling transport (io.socket.engineio.client.transports.Polling),
// whose logger, polling flag and poll() are private there. It logs under the served class's
// logger name; a subclass sends the poll request.
package transports;

import engine.Transport;
import io.socket.engineio.client.transports.Polling;

import java.util.logging.Logger;

public abstract class PollingTransport extends Transport {
    public static final Logger LOGGER = Logger.getLogger(Polling.class.getName());

    public boolean polling;

    protected abstract void doPoll();

    public void poll() {
        LOGGER.fine("polling");
        polling = true;
        doPoll();
        emit("poll");
    }
}
