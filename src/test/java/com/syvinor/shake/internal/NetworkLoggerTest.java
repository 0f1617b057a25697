/*
 * Checks that NetworkLogger stores nothing while network logging is off in the config, and that
 * once it is on, requests pass through the filter and have sensitive data redacted. Each logged
 * connection is a real HttpURLConnection that has been answered by a local MockWebServer.
 * awaitSize polls the stored list, because it may fill after the logging call returns.
 */
package com.syvinor.shake.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvinor.shake.internal.domain.models.NetworkRequest;

import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;

public class NetworkLoggerTest {
    /**
     * Shared by all connection() calls in one test and shut down in stopServer.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * A new config starts with network logging off, which the first half of the test relies on.
     */
    private final BlackBoxConfig config = new BlackBoxConfig();
    // Drops the health checks among the requests the SDK builds itself.
    private final NetworkLogger logger = new NetworkLogger(new SessionStore(), config, new NotificationFilter() {
        @Override
        public NetworkRequest filter(NetworkRequest request) {
            // Returning null drops the request; any other URL passes through unchanged.
            return request.getUrl().endsWith("/health") ? null : request;
        }
    }, new BodyTruncator(), new DataRedactor());

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void recordsRedactedRequestsWhileEnabled() throws Exception {
        NetworkRequest login = new NetworkRequest();
        login.setUrl("https://api.test/login");
        login.setRequestBody("{\"password\": \"hunter2\"}");
        login.getRequestHeaders().put("authorization", "Basic YWxh");
        // With logging still off, neither a direct record nor a finished connection adds anything.
        logger.recordRequest(login, false);
        logger.logConnection(connection("/items"), null, "[1, 2]");
        assertTrue(logger.getRequests().isEmpty());

        config.setNetworkLoggingEnabled(true);
        // The filter drops this one, so two entries are expected below and not three.
        logger.logConnection(connection("/health"), null, "ok");
        logger.recordRequest(login, false);
        logger.logConnection(connection("/items"), null, "[1, 2]");
        awaitSize(logger.getRequests(), 2);
        // After the list reaches two, this wait shows that no third entry arrives late.
        Thread.sleep(200);
        assertEquals(2, logger.getRequests().size());

        for (Object stored : logger.getRequests()) {
            NetworkRequest request = (NetworkRequest) stored;
            if (request.getUrl().endsWith("/login")) {
                assertEquals("{\"password\": \"data_redacted\"}", request.getRequestBody());
                // The header was put under the lowercase "authorization" key but is read back as
                // "Authorization".
                assertEquals("data_redacted", request.getRequestHeaders().get("Authorization"));
            } else {
                // A finished connection no longer gives its request headers; the rest is kept.
                assertEquals("200", request.getStatusCode());
                // The status 200 is MockResponse's default and GET is HttpURLConnection's default
                // method.
                assertEquals("GET", request.getMethod());
                assertEquals("[1, 2]", request.getResponseBody());
                assertEquals("application/json", request.getResponseHeaders().get("Content-Type"));
                assertTrue(request.getRequestHeaders().isEmpty());
                assertTrue(DateUtils.parseTimestampMillis(request.getTimestamp()) > 0);
            }
        }
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds. It then asserts the exact size, so an
     * overshoot at that moment also fails.
     */
    static void awaitSize(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 100 && list.size() < size; i++) {
            Thread.sleep(50);
        }
        assertEquals(size, list.size());
    }

    // A connection that has been answered by a local server, as logConnection is handed it.
    private HttpURLConnection connection(String path) throws Exception {
        // One response is queued per call, and MockWebServer serves queued responses in order.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody("[1, 2]"));
        HttpURLConnection connection = (HttpURLConnection) server.url(path).url().openConnection();
        connection.setRequestProperty("Accept", "application/json");
        // Reading the whole body completes the exchange before the connection is handed to the
        // logger.
        connection.getInputStream().readAllBytes();
        return connection;
    }
}
