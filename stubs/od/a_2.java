// Stand-in for socket.io-client's reconnect backoff (io.socket.backo.Backoff), whose attempt count is
// private there: the number of reconnect attempts made since the last success (d).
package od;

public final class a_2 {
    public int d;
}
