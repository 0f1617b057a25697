/*
 * Builds an e_2 request from fields inherited from b_2: it composes the URL, copies m and n onto
 * the j_2, wraps it in an e_2, and attaches listeners so request headers are re-emitted by this
 * builder and response headers are queued on the event thread.
 */
package net.valroza;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import io.socket.parseqs.ParseQS;
import io.socket.yeast.Yeast;

import p.j_2;

import net.valroza.b_2;
import net.valroza.e_2;

public final class RequestBuilder extends b_2 {

    public static final Logger LOGGER = Logger.getLogger(RequestBuilder.class.getName());
    public static final boolean FINE_ENABLED = RequestBuilder.LOGGER.isLoggable(Level.FINE);

    public final e_2 buildRequest(j_2 req) {
        if (req == null) {
            req = new j_2(9);
        }
        Map params = this.d;
        // When d exists the Yeast entry below is written into that same map; only a null d gets a
        // new empty map.
        if (params == null) {
            params = new HashMap();
        }

        String schema;
        if (this.e) {
            schema = "https";
        } else {
            schema = "http";
        }

        // When f is set, a fresh Yeast id is stored under key j before the query is encoded.
        if (this.f) {
            params.put(this.j, Yeast.yeast());
        }

        String query = ParseQS.encode(params);
        int port = this.g;
        // The port is added only when positive and not the scheme's default, e.g. https with 443
        // gives no port, while https with 8443 gives ":8443".
        String portStr = port > 0 && (("https".equals(schema) && port != 443) || ("http".equals(schema) && port != 80)) ? ":" + port : "";
        String queryStr = query.length() > 0 ? "?".concat(query) : query;
        String safeHost = this.i;
        // A host containing a colon is bracketed as an IPv6 literal, e.g. ::1 becomes [::1].
        if (safeHost.contains(":")) {
            safeHost = "[" + safeHost + "]";
        }
        StringBuilder sb = new StringBuilder(schema);
        sb.append("://").append(safeHost).append(portStr).append(this.h).append(queryStr);
        req.a = sb.toString();
        req.d = this.m;
        req.e = this.n;
        e_2 c = new e_2(req);
        c.g("requestHeaders", new CallbackDispatcher(this, 1));
        c.g("responseHeaders", new CallbackDispatcher(this, 0));
        return c;
    }

    protected RequestBuilder() {
        super(null);
    }
}
