/*
 * Serves OkHttp responses and failures for three kinds of call, with payload and target cast to
 * types chosen by kind. Kind 0 stores the response on an e_2, passes headers, body text and
 * success or an error to its b method, and always closes the response. Kind 1 checks a web socket
 * upgrade with the g_2 target, parses the permessage-deflate extension, calls b with 1010 when it
 * is not acceptable, then starts the streams and queues the response headers for the target's
 * listener. Other kinds convert the response with a y_2 and report to a Retrofit callback.
 */
package net.valroza;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Headers;

import com.syvinor.shake.internal.DispatchTask;

import callbacks.TransportCallbacks;
import fg.y_2;

import okhttp3.Call;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.internal.Util;
import okhttp3.internal.connection.Exchange;
import io.socket.thread.EventThread;

import java.io.IOException;
import java.util.TreeMap;

import okhttp3.internal.ws.WebSocketExtensions;

import net.valroza.e_2;

import kotlin.text.StringsKt;

// kind 0 serves a polling request, kind 1 a web socket upgrade, any other kind an adapted call.
public final class WebSocketCallback implements okhttp3.Callback {
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * For the Retrofit case, a throwable from the callback's onFailure is passed to a8.b_2.F and
     * then printed.
     */
    @Override
    public final void onFailure(Call call, IOException exception) {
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
                    ((retrofit2.Callback) obj).onFailure((y_2) this.payload, exception);
                } catch (Throwable t) {
                    a8.b_2.F(t);
                    t.printStackTrace();
                }
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 0:
                {
                    e_2 request = (e_2) this.target;
                    // Stored first because the body is read back through request.g below rather
                    // than through response.
                    request.g = response;
                    // Headers are passed as a multimap of each name to all its values, before the
                    // body is read.
                    request.b("responseHeaders", response.headers().toMultimap());
                    try {
                        // Only 2xx codes read the body; any other status becomes an IOException
                        // whose message is the code, e.g. a 404 gives the message "404".
                        if (response.isSuccessful()) {
                            ResponseBody body = request.g.body();
                            try {
                                // body.j() may throw IOException without declaring it
                                if (false) {
                                    throw (IOException) null;
                                }
                                // The whole body is read as one string; "success" follows "data"
                                // only if reading succeeds, otherwise only "error" is sent.
                                request.b("data", body.string());
                                request.b("success");
                            } catch (IOException e) {
                                request.b("error", e);
                            }
                        } else {
                            request.b("error", new IOException(Integer.toString(response.code())));
                        }
                    } finally {
                        // The finally closes the response on every path, including when b throws.
                        response.close();
                    }
                    return;
                }
            case 1:
                {
                    Exchange exchange = response.exchange();
                    RealWebSocket.Streams streams;
                    try {
                        ((of.g_2) this.target).a(response, exchange);
                        streams = exchange.newWebSocketStreams();
                    } catch (IOException e) {
                        if (exchange != null) {
                            exchange.webSocketUpgradeFailed();
                        }
                        ((of.g_2) this.target).c(e);
                        Util.closeQuietly(response);
                        return;
                    }
                    // Parse the negotiated permessage-deflate parameters from the response headers.
                    Headers headers = response.headers();
                    int headerCount = headers.size();
                    boolean perMessageDeflate = false;
                    boolean clientNoContextTakeover = false;
                    boolean serverNoContextTakeover = false;
                    boolean unknownValues = false;
                    Integer clientMaxWindowBits = null;
                    Integer serverMaxWindowBits = null;
                    // Every header named Sec-WebSocket-Extensions, matched case-insensitively, is
                    // scanned; its value splits into comma-separated extensions and each extension
                    // into semicolon-separated parts.
                    for (int i = 0; i < headerCount; i++) {
                        if (StringsKt.equals(headers.name(i), "Sec-WebSocket-Extensions", true)) {
                            String header = headers.value(i);
                            int pos = 0;
                            while (pos < header.length()) {
                                // Example: for "permessage-deflate; client_max_window_bits=10, x"
                                // extensionEnd is the comma, the token is "permessage-deflate" and
                                // pos moves just past the semicolon.
                                int extensionEnd = Util.delimiterOffset(header, ',', pos, header.length());
                                int extensionTokenEnd = Util.delimiterOffset(header, ';', pos, extensionEnd);
                                String extensionToken = Util.trimSubstring(header, pos, extensionTokenEnd);
                                pos = extensionTokenEnd + 1;
                                if (StringsKt.equals(extensionToken, "permessage-deflate", true)) {
                                    // A second permessage-deflate offer sets unknownValues.
                                    if (perMessageDeflate) {
                                        unknownValues = true;
                                    }
                                    int parameterEnd;
                                    // Each parameter is split at '=' into a trimmed name and an
                                    // optional value with one pair of surrounding double quotes
                                    // removed, e.g. server_max_window_bits="12" gives the value
                                    // 12.
                                    for (; pos < extensionEnd; pos = parameterEnd) {
                                        parameterEnd = Util.delimiterOffset(header, ';', pos, extensionEnd);
                                        int equals = Util.delimiterOffset(header, '=', pos, parameterEnd);
                                        String name = Util.trimSubstring(header, pos, equals);
                                        String value;
                                        if (equals < parameterEnd) {
                                            equals++;
                                            value = Util.trimSubstring(header, equals, parameterEnd);
                                            if (value.length() >= 2 && StringsKt.startsWith(value, "\"", false) && StringsKt.endsWith(value, "\"", false)) {
                                                value = value.substring(1, value.length() - 1);
                                            }
                                        } else {
                                            value = null;
                                        }
                                        // Moving past the semicolon makes the next pass start at
                                        // the following parameter.
                                        parameterEnd++;
                                        // A window-bits parameter must appear once and carry an
                                        // integer; a repeat sets unknownValues, and a missing or
                                        // non-numeric value leaves the field null and falls
                                        // through to set unknownValues.
                                        if (StringsKt.equals(name, "client_max_window_bits", true)) {
                                            if (clientMaxWindowBits != null) {
                                                unknownValues = true;
                                            }
                                            if (value != null) {
                                                clientMaxWindowBits = StringsKt.toIntOrNull(value);
                                            } else {
                                                clientMaxWindowBits = null;
                                            }
                                            if (clientMaxWindowBits != null) {
                                                continue;
                                            }
                                        } else {
                                            // The no-context-takeover flags take no value: a value
                                            // or a repeat sets unknownValues, but the flag is
                                            // still set.
                                            if (StringsKt.equals(name, "client_no_context_takeover", true)) {
                                                if (clientNoContextTakeover) {
                                                    unknownValues = true;
                                                }
                                                unknownValues = value != null ? true : unknownValues;
                                                clientNoContextTakeover = true;
                                                continue;
                                            }
                                            if (StringsKt.equals(name, "server_max_window_bits", true)) {
                                                if (serverMaxWindowBits != null) {
                                                    unknownValues = true;
                                                }
                                                if (value != null) {
                                                    serverMaxWindowBits = StringsKt.toIntOrNull(value);
                                                } else {
                                                    serverMaxWindowBits = null;
                                                }
                                                if (serverMaxWindowBits != null) {
                                                    continue;
                                                }
                                            } else if (StringsKt.equals(name, "server_no_context_takeover", true)) {
                                                if (serverNoContextTakeover) {
                                                    unknownValues = true;
                                                }
                                                unknownValues = value != null ? true : unknownValues;
                                                serverNoContextTakeover = true;
                                                continue;
                                            }
                                        }
                                        // Reached for any unrecognised parameter name and for a
                                        // window-bits value that is missing or not a number.
                                        unknownValues = true;
                                    }
                                    perMessageDeflate = true;
                                    continue;
                                }
                                // Any extension other than permessage-deflate sets unknownValues;
                                // its remaining parameters are then read as tokens on later passes
                                // and also set it.
                                unknownValues = true;
                            }
                        }
                    }
                    // The parsed result is stored on the target even when the check below rejects
                    // it.
                    WebSocketExtensions extensions = new WebSocketExtensions(perMessageDeflate, clientMaxWindowBits, clientNoContextTakeover,
                            serverMaxWindowBits, serverNoContextTakeover, unknownValues);
                    ((of.g_2) this.target).v = extensions;
                    // Only server window sizes between 8 and 15 bits are accepted.
                    boolean valid;
                    // Any unknown value or any client_max_window_bits fails the check, and no
                    // server_max_window_bits passes; e.g. server_max_window_bits=12 passes while
                    // 16 fails.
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
                        // Under the target's lock j is cleared and b gets code 1010 with a
                        // message; execution still goes on to the stream setup below.
                        synchronized ((of.g_2) this.target) {
                            ((of.g_2) this.target).j.clear();
                            ((of.g_2) this.target).b(1010, "unexpected Sec-WebSocket-Extensions in response header");
                        }
                    }
                    try {
                        // The name passed to d uses the redacted request URL, so the URL's user
                        // info and query are left out.
                        String str = Util.okHttpName + " WebSocket " + ((Request) this.payload).url().redact();
                        ((of.g_2) this.target).d(str, streams);
                        TransportCallbacks listener = ((of.g_2) this.target).s;
                        TreeMap headerMap = (TreeMap) response.headers().toMultimap();
                        // The response headers are queued on the event thread for the target's
                        // listener s, as a DispatchTask with code 15, before e is called.
                        EventThread.exec(new DispatchTask(listener, 15, headerMap));
                        ((of.g_2) this.target).e();
                    } catch (Exception e) {
                        ((of.g_2) this.target).c(e);
                    }
                    return;
                }
            default:
                {
                    Object adapted = this.payload;
                    retrofit2.Response result;
                    try {
                        // If f throws, the callback gets onFailure instead of onResponse, and a
                        // throwable from onFailure is passed to F and printed.
                        result = ((y_2) adapted).f(response);
                    } catch (Throwable t) {
                        a8.b_2.F(t);
                        try {
                            ((retrofit2.Callback) this.target).onFailure((y_2) this.payload, t);
                            return;
                        } catch (Throwable t2) {
                            a8.b_2.F(t2);
                            t2.printStackTrace();
                            return;
                        }
                    }
                    // A throwable from the callback's onResponse is passed to a8.b_2.F and printed
                    // rather than rethrown.
                    try {
                        ((retrofit2.Callback) this.target).onResponse((y_2) adapted, result);
                    } catch (Throwable t) {
                        a8.b_2.F(t);
                        t.printStackTrace();
                    }
                    return;
                }
        }
    }

    /**
     * Payload and target must match the types cast for kind, or the callbacks throw
     * ClassCastException.
     */
    public WebSocketCallback(Object payload, int kind, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 1 setup: the socket is the target and its upgrade Request the payload, read back for
     * the redacted URL.
     */
    public WebSocketCallback(of.g_2 webSocket, Request request) {
        this.kind = 1;
        this.target = webSocket;
        this.payload = request;
    }
}
