// Stand-in for engine.io-client's polling request (io.socket.engineio.client.transports.PollingXHR.Request),
// whose response field is private there: the served request, with g for its response, g(event,
// listener) for on and b for emit.
package net.valroza;

import io.socket.emitter.Emitter;
import io.socket.engineio.client.transports.PollingXHR;

import okhttp3.Response;
import p.j_2;

public class e_2 extends PollingXHR.Request {
    public Response g;

    public e_2(j_2 options) {
        super(options.settle());
    }

    public Emitter g(String event, Emitter.Listener listener) {
        return on(event, listener);
    }

    public Emitter b(String event, Object... args) {
        return emit(event, args);
    }
}
