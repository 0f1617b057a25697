// Stand-in for engine.io-client's payload callback of Polling (the anonymous
// io.socket.engineio.parser.Parser.DecodePayloadCallback in io.socket.engineio.client.transports.Polling,
// not public there): hands each decoded packet to the transport; "close" closes it and stops.
package callbacks;

import engine.TransportState;
import io.socket.engineio.parser.Packet;

import transports.PollingTransport;

public final class PayloadCallback {
    private final PollingTransport transport;

    public PayloadCallback(Object owner, PollingTransport transport, int kind) {
        this.transport = transport;
    }

    public boolean call(Packet packet) {
        if (transport.readyState == TransportState.OPENING && "open".equals(packet.type)) {
            transport.onOpen();
        }
        if ("close".equals(packet.type)) {
            transport.onClose();
            return false;
        }
        transport.onPacket(packet);
        return true;
    }
}
