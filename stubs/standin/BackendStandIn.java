// Stand-in for the SDK's backend, which can't be had: a local HTTP server (OkHttp's MockWebServer)
// serving the endpoints ApiService names and the chat socket's socket.io event. It keeps what it
// receives in memory and answers from it: a report opens a ticket for the user registered on the
// sending device, the support side's replies (reply) are the unread messages a ticket sync returns,
// and each reply tells the user's connected chat sockets that tickets changed.
//
// Tests: `new BackendStandIn().start()`, then point the SDK at url() with the system
// property shake.api.url before the API client is first used. Runs: `java standin.BackendStandIn
// [port]` prints the address to pass the same way.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.GzipSource;
import okio.Okio;

/**
 * Every request goes through dispatch, which holds the instance lock, records the request and
 * routes it by HTTP method and the path after /api/2.0/; an unknown route gives 404, and any
 * exception while handling, such as a missing field or a body that is not JSON, gives 400. One
 * counter, ids, numbers tickets, users, messages and file URLs alike, so they share one rising
 * sequence. Each change to a ticket stamps a "changed" time in milliseconds, and a sync returns
 * copies of the user's tickets stamped later than last_sync, without the "user" and "changed"
 * fields. A chat socket is kept under its user id from socket.io's connect until disconnect or
 * close, so that reply can push the event to it.
 */
public final class BackendStandIn extends Dispatcher {
    public static final String TICKETS_CHANGED = "tickets_changed";
    private static final String API = "/api/2.0/";

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();
    public final List<JsonObject> issueReports = new ArrayList<>();
    public final List<JsonObject> crashReports = new ArrayList<>();
    public final List<String> crashFiles = new ArrayList<>();
    /** Uploaded files' bytes by URL. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Registered app users by their id. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Tickets by id, each with its "user" and "messages". */
    public final Map<String, JsonObject> tickets = new LinkedHashMap<>();
    private final Map<WebSocket, String> sockets = new LinkedHashMap<>();
    /** Reports sent after the app is archived are refused with 403. */
    public boolean archived;
    /** Uploads larger than this are refused with 413. */
    public long maxFileSize = 10 * 1024 * 1024;
    /** The next failCount reports are answered with failStatus and not kept (the server failing). */
    public int failStatus;
    public int failCount;
    /** The last request received, with its headers. */
    public RecordedRequest lastRequest;
    private int ids;

    public BackendStandIn start() throws IOException {
        server.setDispatcher(this);
        server.start();
        return this;
    }

    public void start(int port) throws IOException {
        server.setDispatcher(this);
        server.start(port);
    }

    public String url() {
        return server.url("/").toString();
    }

    /** Forgets everything received, as a fresh server. */
    public synchronized void reset() {
        issueReports.clear();
        crashReports.clear();
        crashFiles.clear();
        files.clear();
        users.clear();
        tickets.clear();
        archived = false;
        maxFileSize = 10 * 1024 * 1024;
        failCount = 0;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** The support side answers a ticket: the message is unread for the user until read. */
    public synchronized void reply(String ticketId, String text) {
        JsonObject ticket = tickets.get(ticketId);
        ticket.getAsJsonArray("messages").add(message(ticketId, text, "support", false));
        touch(ticket);
        String userId = ticket.get("user").getAsString();
        sockets.forEach((socket, user) -> {
            if (user.equals(userId)) socket.send("42[\"" + TICKETS_CHANGED + "\"]");
        });
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        lastRequest = request;
        try {
            HttpUrl url = request.getRequestUrl();
            String path = url.encodedPath();
            String method = request.getMethod();
            if (path.startsWith("/socket.io/")) return socket(url.queryParameter("user_id"));
            if (!path.startsWith(API)) return status(404);
            List<String> p = url.pathSegments().subList(2, url.pathSize());
            String route = method + " " + String.join("/", p);
            if (route.equals("POST issue_tracking/apps")) return report(request, issueReports);
            if (route.equals("POST crash_reporting/apps")) return report(request, crashReports);
            if (route.equals("GET issue_tracking/apps")) return json(gson.toJsonTree(issueReports));
            if (route.equals("POST files")) return upload(request, false);
            if (route.equals("POST files/crash_report")) return upload(request, true);
            if (route.equals("POST user_model/app_user")) return register(body(request));
            if (route.equals("DELETE user_model/app_user")) {
                String device = url.queryParameter("device_token");
                boolean removed = users.values().removeIf(u -> u.get("device_token").getAsString().equals(device));
                return removed ? json(new JsonObject()) : status(404);
            }
            if (p.size() < 3 || !users.containsKey(p.get(2))) return status(404);
            String userId = p.get(2);
            if (p.size() == 3 && method.equals("POST")) {
                JsonObject update = body(request);
                update.entrySet().forEach(e -> users.get(userId).add(e.getKey(), e.getValue()));
                return json(users.get(userId));
            }
            String action = route.substring(route.indexOf(userId) + userId.length());
            if (action.equals("/tickets_sync")) return sync(userId, url.queryParameter("last_sync"));
            if (action.equals("/tickets/read")) return read(userId, body(request).get("ticket_id").getAsString());
            if (action.equals("/tickets/reply")) return userReply(userId, body(request));
            return status(404);
        } catch (Exception e) {
            return status(400);
        }
    }

    private MockResponse report(RecordedRequest request, List<JsonObject> into) throws IOException {
        if (archived) return status(403);
        if (failCount > 0) {
            failCount--;
            return status(failStatus);
        }
        JsonObject report = body(request);
        into.add(report);
        JsonObject result = new JsonObject();
        String device = request.getHeader("X-DEVICE-ID");
        for (Map.Entry<String, JsonObject> user : users.entrySet()) {
            if (user.getValue().get("device_token").getAsString().equals(device)) {
                JsonObject ticket = new JsonObject();
                ticket.addProperty("id", "t" + ++ids);
                ticket.addProperty("title", "Report " + (issueReports.size() + crashReports.size()));
                ticket.addProperty("user", user.getKey());
                ticket.addProperty("last_activity", now());
                ticket.add("messages", new JsonArray());
                touch(ticket);
                tickets.put(ticket.get("id").getAsString(), ticket);
                result.addProperty("id", ticket.get("id").getAsString());
            }
        }
        return json(result);
    }

    private MockResponse upload(RecordedRequest request, boolean crash) throws IOException {
        String type = request.getHeader("Content-Type");
        MultipartReader reader = new MultipartReader(Okio.buffer(decoded(request)), type.substring(type.indexOf("boundary=") + 9));
        MultipartReader.Part part = reader.nextPart();
        byte[] bytes = part.body().readByteArray();
        if (bytes.length > maxFileSize) return status(413);
        String name = part.headers().get("Content-Disposition").replaceAll(".*filename=\"([^\"]*)\".*", "$1");
        String url = url() + "files/" + ++ids + "/" + name;
        if (crash) crashFiles.add(name);
        files.put(url, bytes);
        JsonObject result = new JsonObject();
        result.addProperty("url", url);
        return json(result);
    }

    private MockResponse register(JsonObject request) {
        String id = "u" + ++ids;
        request.addProperty("id", id);
        users.put(id, request);
        return json(request);
    }

    private MockResponse sync(String userId, String lastSync) {
        long since = lastSync != null ? Long.parseLong(lastSync) : 0;
        JsonArray result = new JsonArray();
        for (JsonObject ticket : tickets.values()) {
            if (ticket.get("user").getAsString().equals(userId) && ticket.get("changed").getAsLong() > since) {
                JsonObject copy = ticket.deepCopy();
                copy.remove("user");
                copy.remove("changed");
                result.add(copy);
            }
        }
        JsonObject response = new JsonObject();
        response.add("tickets", result);
        return json(response);
    }

    private MockResponse read(String userId, String ticketId) {
        JsonObject ticket = tickets.get(ticketId);
        if (ticket == null || !ticket.get("user").getAsString().equals(userId)) return status(404);
        ticket.getAsJsonArray("messages").forEach(m -> m.getAsJsonObject().addProperty("is_read", true));
        touch(ticket);
        JsonObject result = new JsonObject();
        result.addProperty("ticket_id", ticketId);
        return json(result);
    }

    private MockResponse userReply(String userId, JsonObject request) {
        String ticketId = request.get("ticket_id").getAsString();
        JsonObject ticket = tickets.get(ticketId);
        if (ticket == null || !ticket.get("user").getAsString().equals(userId)) return status(404);
        JsonObject message = message(ticketId, request.get("message").getAsString(), "user", true);
        ticket.getAsJsonArray("messages").add(message);
        touch(ticket);
        return json(message);
    }

    // The chat socket: engine.io's open packet, then socket.io's connect answer; events follow.
    private MockResponse socket(String userId) {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                webSocket.send("0{\"sid\":\"s" + webSocket.hashCode() + "\",\"upgrades\":[],\"pingInterval\":25000,\"pingTimeout\":20000,\"maxPayload\":1000000}");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                synchronized (BackendStandIn.this) {
                    if (text.equals("40")) {
                        sockets.put(webSocket, userId);
                        webSocket.send("40{\"sid\":\"c" + webSocket.hashCode() + "\"}");
                    } else if (text.equals("41")) {
                        sockets.remove(webSocket);
                    }
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                synchronized (BackendStandIn.this) {
                    sockets.remove(webSocket);
                }
                webSocket.close(1000, null);
            }
        });
    }

    private JsonObject message(String ticketId, String text, String author, boolean read) {
        JsonObject message = new JsonObject();
        message.addProperty("id", "m" + ++ids);
        message.addProperty("ticket_id", ticketId);
        message.addProperty("message", text);
        message.addProperty("is_read", read);
        message.addProperty("timestamp", now());
        message.addProperty("author", author);
        return message;
    }

    private static void touch(JsonObject ticket) {
        ticket.addProperty("changed", System.currentTimeMillis());
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static okio.Source decoded(RecordedRequest request) {
        Buffer body = request.getBody().clone();
        return "gzip".equals(request.getHeader("Content-Encoding")) ? new GzipSource(body) : body;
    }

    private static JsonObject body(RecordedRequest request) throws IOException {
        JsonElement json = JsonParser.parseString(Okio.buffer(decoded(request)).readUtf8());
        return json.getAsJsonObject();
    }

    private static MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private static MockResponse status(int code) {
        return new MockResponse().setResponseCode(code).setBody("{}");
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        BackendStandIn standIn = new BackendStandIn();
        standIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in at " + standIn.url() + " (pass -Dshake.api.url=" + standIn.url() + ")");
        Thread.currentThread().join();
    }
}
