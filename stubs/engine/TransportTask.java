// Stand-in for engine.io-client's close step of a Transport (the Runnable that
// io.socket.engineio.client.Transport.close() runs, not public there): closes an opening or open
// transport.
package engine;

public final class TransportTask implements Runnable {
    private final Transport transport;

    public TransportTask(Transport transport, int kind) {
        this.transport = transport;
    }

    @Override
    public void run() {
        if (transport.readyState == TransportState.OPENING || transport.readyState == TransportState.OPEN) {
            transport.onClose();
        }
    }
}
