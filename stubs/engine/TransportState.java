// Stand-in for engine.io-client's Transport.ReadyState (io.socket.engineio.client.Transport.ReadyState,
// protected there): the states of a transport.
package engine;

public enum TransportState {
    OPENING, OPEN, CLOSED, PAUSED
}
