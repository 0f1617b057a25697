// Stand-in for engine.io-client's Transport (io.socket.engineio.client.Transport), whose readyState,
// write, onOpen, onClose and onPacket are protected there: an Emitter with that state, telling its
// listeners when it opens, closes or gets a packet.
package engine;

import io.socket.emitter.Emitter;
import io.socket.engineio.parser.Packet;

public abstract class Transport extends Emitter {
    public TransportState readyState;
    public boolean writable;

    public abstract void write(Packet[] packets);

    public void onOpen() {
        readyState = TransportState.OPEN;
        writable = true;
        emit("open");
    }

    public void onClose() {
        readyState = TransportState.CLOSED;
        emit("close");
    }

    public void onPacket(Packet packet) {
        emit("packet", packet);
    }
}
