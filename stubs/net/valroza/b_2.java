// Stand-in for engine.io-client's Polling transport (io.socket.engineio.client.transports.Polling)
// under the name RequestBuilder extends, whose transport options are protected there: the options as
// the fields RequestBuilder reads, taken from a served Transport.Options; polls and writes go
// through the served request that RequestBuilder builds.
package net.valroza;

import com.syvinor.shake.internal.DispatchTask;

import io.socket.engineio.client.Transport;
import io.socket.engineio.parser.Packet;
import io.socket.engineio.parser.Parser;
import io.socket.thread.EventThread;

import java.util.Map;
import java.util.logging.Logger;

import okhttp3.Call;
import p.j_2;
import transports.PollingTransport;

public abstract class b_2 extends PollingTransport {
    public static final Logger p = LOGGER;

    public Map d;
    public boolean e;
    public boolean f;
    public int g;
    public String h;
    public String i;
    public String j;
    public Call.Factory m;
    public Map n;

    protected b_2(Object options) {
        // Options that are not a Transport.Options leave every field at its default (null, false
        // or 0), unlike engine.io-client's Polling, whose constructor accepts only a
        // Transport.Options.
        if (options instanceof Transport.Options) {
            Transport.Options served = (Transport.Options) options;
            d = served.query;
            e = served.secure;
            f = served.timestampRequests;
            g = served.port;
            h = served.path;
            i = served.hostname;
            j = served.timestampParam;
            m = served.callFactory;
            n = served.extraHeaders;
        }
    }

    public abstract e_2 buildRequest(j_2 options);

    @Override
    protected void doPoll() {
        e_2 request = buildRequest(null);
        request.g("data", new CallbackDispatcher((RequestBuilder) this, 3));
        request.g("error", new CallbackDispatcher((RequestBuilder) this, 4));
        request.create();
    }

    @Override
    public void write(Packet[] packets) {
        writable = false;
        Parser.encodePayload(packets, data -> {
            j_2 options = new j_2(9);
            options.method = "POST";
            options.data = data;
            e_2 request = buildRequest(options);
            request.g("success", args -> EventThread.exec(new DispatchTask(null, 10, this)));
            request.g("error", new CallbackDispatcher((RequestBuilder) this, 2));
            request.create();
        });
    }
}
