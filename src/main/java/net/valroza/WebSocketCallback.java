package net.valroza;

import cf.e0_2;
import cf.j0_2;
import cf.m0_2;
import cf.r_2;

import com.syvinor.shake.internal.v6_2;

import fg.p0_2;
import fg.y_2;

import gf.j_2;
import gf.l_2;

import java.io.IOException;
import java.util.TreeMap;

import of.h_2;

import net.valroza.e_2;

import te.i_2;

// kind 0 serves a polling request, kind 1 a web socket upgrade, any other kind an adapted call.
public final class WebSocketCallback implements cf.f_2 {
    public final int kind;
    public final Object payload;
    public final Object target;

    @Override
    public final void b(j_2 call, IOException exception) {
        int currentKind = this.kind;
        Object obj = this.target;
        switch (currentKind) {
            case 0:
                ((e_2) obj).b("error", exception);
                break;
            case 1:
                ((of.g_2) obj).c(exception);
                break;
            default:
                try {
                    ((fg.h_2) obj).a((y_2) this.payload, exception);
                } catch (Throwable t) {
                    a8.b_2.F(t);
                    t.printStackTrace();
                }
                break;
        }
    }

    @Override
    public final void a(j_2 call, j0_2 response) {
        switch (this.kind) {
            case 0:
                {
                    e_2 request = (e_2) this.target;
                    // The response is stored before responseHeaders is emitted, so listeners of
                    // that event can already read request.g.
                    request.g = response;
                    request.b("responseHeaders", response.g.f());
                    try {
                        if (response.e()) {
                            m0_2 body = request.g.h;
                            try {
                                // body.j() may throw IOException without declaring it
                                if (false) {
                                    throw (IOException) null;
                                }
                                request.b("data", body.j());
                                // success is emitted only after data has been delivered.
                                request.b("success");
                            } catch (IOException e) {
                                request.b("error", e);
                            }
                        } else {
                            // Otherwise the error carries response.e as its message text.
                            request.b("error", new IOException(Integer.toString(response.e)));
                        }
                    } finally {
                        // Closes the response on every path, including when a listener throws.
                        response.close();
                    }
                    return;
                }
            case 1:
                {
                    gf.e_2 exchange = response.n;
                    l_2 streams;
                    // If either step throws, the exchange is aborted when present, the failure is
                    // reported, the response is closed and no extension parsing happens.
                    try {
                        ((of.g_2) this.target).a(response, exchange);
                        streams = exchange.b();
                    } catch (IOException e) {
                        if (exchange != null) {
                            exchange.a(true, true, null);
                        }
                        ((of.g_2) this.target).c(e);
                        df.c_2.d(response);
                        return;
                    }
                    // Parse the negotiated permessage-deflate parameters from the response headers.
                    r_2 headers = response.g;
                    // The header array holds name and value pairs, so a length of 6 means 3
                    // headers.
                    int headerCount = headers.a.length / 2;
                    boolean perMessageDeflate = false;
                    boolean clientNoContextTakeover = false;
                    boolean serverNoContextTakeover = false;
                    boolean unknownValues = false;
                    Integer clientMaxWindowBits = null;
                    Integer serverMaxWindowBits = null;
                    for (int i = 0; i < headerCount; i++) {
                        // Every Sec-WebSocket-Extensions header is scanned, so repeated parameters
                        // across headers are still caught as duplicates.
                        if (i_2.Q0(headers.d(i), "Sec-WebSocket-Extensions")) {
                            String header = headers.g(i);
                            int pos = 0;
                            while (pos < header.length()) {
                                // extensionEnd is the next comma from pos; the token runs to the
                                // first semicolon before it, e.g. "permessage-deflate;
                                // server_max_window_bits=10, x" yields "permessage-deflate" with
                                // parameters up to the comma.
                                int extensionEnd = df.c_2.h(header, ',', pos, 0, 4);
                                int extensionTokenEnd = df.c_2.g(header, ';', pos, extensionEnd);
                                String extensionToken = df.c_2.A(pos, extensionTokenEnd, header);
                                pos = extensionTokenEnd + 1;
                                if (i_2.Q0(extensionToken, "permessage-deflate")) {
                                    // A second permessage-deflate offer marks the response as
                                    // unknown.
                                    if (perMessageDeflate) {
                                        unknownValues = true;
                                    }
                                    int parameterEnd;
                                    for (; pos < extensionEnd; pos = parameterEnd) {
                                        parameterEnd = df.c_2.g(header, ';', pos, extensionEnd);
                                        int equals = df.c_2.g(header, '=', pos, parameterEnd);
                                        String name = df.c_2.A(pos, equals, header);
                                        String value;
                                        // A parameter without '=' gets a null value.
                                        if (equals < parameterEnd) {
                                            equals++;
                                            value = df.c_2.A(equals, parameterEnd, header);
                                            // Surrounding double quotes are stripped, so "\"10\""
                                            // becomes "10"; a lone quote is left as is.
                                            if (value.length() >= 2 && i_2.k1(value, "\"") && i_2.O0(value, "\"", false)) {
                                                value = value.substring(1, value.length() - 1);
                                            }
                                        } else {
                                            value = null;
                                        }
                                        // Steps past the ';' so the loop resumes at the next
                                        // parameter.
                                        parameterEnd++;
                                        if (i_2.Q0(name, "client_max_window_bits")) {
                                            if (clientMaxWindowBits != null) {
                                                unknownValues = true;
                                            }
                                            if (value != null) {
                                                // A value that K0 cannot turn into a number, or a
                                                // missing value, leaves null and falls through to
                                                // the unknown marker below.
                                                clientMaxWindowBits = te.g_2.K0(value);
                                            } else {
                                                clientMaxWindowBits = null;
                                            }
                                            if (clientMaxWindowBits != null) {
                                                continue;
                                            }
                                        } else {
                                            if (i_2.Q0(name, "client_no_context_takeover")) {
                                                if (clientNoContextTakeover) {
                                                    unknownValues = true;
                                                }
                                                // The no_context_takeover flags take no value;
                                                // supplying one, or repeating the flag, marks the
                                                // response as unknown.
                                                unknownValues = value != null ? true : unknownValues;
                                                clientNoContextTakeover = true;
                                                continue;
                                            }
                                            if (i_2.Q0(name, "server_max_window_bits")) {
                                                if (serverMaxWindowBits != null) {
                                                    unknownValues = true;
                                                }
                                                if (value != null) {
                                                    serverMaxWindowBits = te.g_2.K0(value);
                                                } else {
                                                    serverMaxWindowBits = null;
                                                }
                                                if (serverMaxWindowBits != null) {
                                                    continue;
                                                }
                                            } else if (i_2.Q0(name, "server_no_context_takeover")) {
                                                if (serverNoContextTakeover) {
                                                    unknownValues = true;
                                                }
                                                unknownValues = value != null ? true : unknownValues;
                                                serverNoContextTakeover = true;
                                                continue;
                                            }
                                        }
                                        // Reached by unrecognised parameter names and by
                                        // window-bits parameters without a usable number.
                                        unknownValues = true;
                                    }
                                    // Set only after the parameters, so the duplicate check above
                                    // trips on a second offer, not the first.
                                    perMessageDeflate = true;
                                    continue;
                                }
                                // Any extension other than permessage-deflate marks the response
                                // as unknown.
                                unknownValues = true;
                            }
                        }
                    }
                    // The parsed result is stored on the socket before validation, so it is
                    // present even when the response is rejected.
                    h_2 extensions = new h_2(perMessageDeflate, clientMaxWindowBits, clientNoContextTakeover,
                            serverMaxWindowBits, serverNoContextTakeover, unknownValues);
                    ((of.g_2) this.target).v = extensions;
                    // Only server window sizes between 8 and 15 bits are accepted.
                    boolean valid;
                    // Any unknown value or any client_max_window_bits rejects the response;
                    // server_max_window_bits must be within 8 to 15, e.g. 15 passes while 7 or 16
                    // fails, and absence passes.
                    if (!unknownValues && clientMaxWindowBits == null) {
                        if (serverMaxWindowBits != null) {
                            int intValue = serverMaxWindowBits;
                            valid = !(8 > intValue || 15 < intValue);
                        } else {
                            valid = true;
                        }
                    } else {
                        valid = false;
                    }
                    if (!valid) {
                        // Rejection clears j and calls b with close code 1010 while holding the
                        // socket's lock.
                        synchronized ((of.g_2) this.target) {
                            ((of.g_2) this.target).j.clear();
                            ((of.g_2) this.target).b(1010, "unexpected Sec-WebSocket-Extensions in response header");
                        }
                    }
                    try {
                        // Any exception from stream setup, listener dispatch or e() is reported to
                        // the socket through c.
                        String str = df.c_2.g + " WebSocket " + ((e0_2) this.payload).b.f();
                        ((of.g_2) this.target).d(str, streams);
                        v4.e_2 listener = ((of.g_2) this.target).s;
                        TreeMap headerMap = response.g.f();
                        // The listener receives the response header map through wd.b_2.a rather
                        // than on this thread.
                        wd.b_2.a(new v6_2(listener, 15, headerMap));
                        ((of.g_2) this.target).e();
                    } catch (Exception e) {
                        ((of.g_2) this.target).c(e);
                    }
                    return;
                }
            default:
                {
                    // If f throws, the target is told through the error callback; throwables
                    // raised by either target callback are logged and not propagated.
                    Object adapted = this.payload;
                    p0_2 result;
                    try {
                        result = ((y_2) adapted).f(response);
                    } catch (Throwable t) {
                        a8.b_2.F(t);
                        try {
                            ((fg.h_2) this.target).a((y_2) this.payload, t);
                            return;
                        } catch (Throwable t2) {
                            a8.b_2.F(t2);
                            t2.printStackTrace();
                            return;
                        }
                    }
                    try {
                        ((fg.h_2) this.target).b((y_2) adapted, result);
                    } catch (Throwable t) {
                        a8.b_2.F(t);
                        t.printStackTrace();
                    }
                    return;
                }
        }
    }

    public WebSocketCallback(Object payload, int kind, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Convenience form that always uses kind 1.
     */
    public WebSocketCallback(of.g_2 webSocket, e0_2 request) {
        this.kind = 1;
        this.target = webSocket;
        this.payload = request;
    }
}
