// Stand-in for engine.io-client's WebSocket listener (the anonymous okhttp3.WebSocketListener inside
// io.socket.engineio.client.transports.WebSocket, not public there): a listener that knows its
// transport.
package callbacks;

import okhttp3.WebSocketListener;

import transports.WebSocketTransport;

public class TransportCallbacks extends WebSocketListener {
    public final WebSocketTransport transport;

    public TransportCallbacks(WebSocketTransport transport) {
        this.transport = transport;
    }
}
