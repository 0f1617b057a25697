// Stand-in for engine.io-client's PollingXHR.Request.Options
// (io.socket.engineio.client.transports.PollingXHR.Request.Options) under the short field names
// RequestBuilder sets: a for uri, d for callFactory, e for extraHeaders.
package p;

import io.socket.engineio.client.transports.PollingXHR;

import java.util.Map;

import okhttp3.Call;

public class j_2 extends PollingXHR.Request.Options {
    public String a;
    public Call.Factory d;
    public Map e;

    public j_2(int kind) {
    }

    /**
     * Copies the short fields into the served ones and returns this.
     */
    public j_2 settle() {
        uri = a;
        callFactory = d;
        extraHeaders = e;
        return this;
    }
}
