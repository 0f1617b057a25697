// Stand-in for engine.io-client's WebSocket transport (io.socket.engineio.client.transports.WebSocket),
// whose readyState is protected there: a Transport, the socket it writes to being left to a subclass.
package transports;

import engine.Transport;

public abstract class WebSocketTransport extends Transport {
}
