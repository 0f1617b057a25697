// Stand-in for OkHttp's RealWebSocket (okhttp3.internal.ws.RealWebSocket), whose message queue,
// listener and extensions are private there: it wraps one and hands each call on to it; j, s and v
// are its own, as the served ones can't be reached.
package of;

import callbacks.TransportCallbacks;

import java.io.IOException;
import java.util.ArrayDeque;

import okhttp3.Response;
import okhttp3.internal.connection.Exchange;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.internal.ws.WebSocketExtensions;

public final class g_2 {
    private final RealWebSocket webSocket;
    public final ArrayDeque<Object> j = new ArrayDeque<>();
    public final TransportCallbacks s;
    public WebSocketExtensions v;

    public g_2(RealWebSocket webSocket) {
        this.webSocket = webSocket;
        this.s = (TransportCallbacks) webSocket.getListener$okhttp();
    }

    public void a(Response response, Exchange exchange) throws IOException {
        webSocket.checkUpgradeSuccess$okhttp(response, exchange);
    }

    public boolean b(int code, String reason) {
        return webSocket.close(code, reason);
    }

    public void c(Exception e) {
        webSocket.failWebSocket(e, null);
    }

    public void d(String name, RealWebSocket.Streams streams) throws IOException {
        webSocket.initReaderAndWriter(name, streams);
    }

    public void e() throws IOException {
        webSocket.loopReader();
    }
}
