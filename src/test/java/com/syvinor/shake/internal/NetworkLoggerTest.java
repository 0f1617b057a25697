package com.syvinor.shake.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvinor.shake.internal.domain.models.NetworkRequest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class NetworkLoggerTest {
    private final BlackBoxConfig config = new BlackBoxConfig();
    // Drops the health checks among the requests the SDK builds itself.
    private final NetworkLogger logger = new NetworkLogger(new SessionStore(), config, new NotificationFilter() {
        @Override
        public NetworkRequest filter(NetworkRequest request) {
            return request.getUrl().endsWith("/health") ? null : request;
        }
    }, new BodyTruncator(), new DataRedactor());

    @Test
    public void recordsRedactedRequestsWhileEnabled() throws Exception {
        NetworkRequest login = new NetworkRequest();
        login.setUrl("https://api.test/login");
        login.setRequestBody("{\"password\": \"hunter2\"}");
        login.getRequestHeaders().put("authorization", "Basic YWxh");
        logger.recordRequest(login, false);
        logger.logConnection(connection("https://api.test/items"), null, "[1, 2]");
        assertTrue(logger.getRequests().isEmpty());

        config.setNetworkLoggingEnabled(true);
        logger.logConnection(connection("https://api.test/health"), null, "ok");
        logger.recordRequest(login, false);
        logger.logConnection(connection("https://api.test/items"), null, "[1, 2]");
        awaitSize(logger.getRequests(), 2);
        Thread.sleep(200);
        assertEquals(2, logger.getRequests().size());

        for (Object stored : logger.getRequests()) {
            NetworkRequest request = (NetworkRequest) stored;
            if (request.getUrl().endsWith("/login")) {
                assertEquals("{\"password\": \"data_redacted\"}", request.getRequestBody());
                assertEquals("data_redacted", request.getRequestHeaders().get("Authorization"));
            } else {
                // A finished connection no longer gives its request headers; the rest is kept.
                assertEquals("200", request.getStatusCode());
                assertEquals("GET", request.getMethod());
                assertEquals("[1, 2]", request.getResponseBody());
                assertEquals("application/json", request.getResponseHeaders().get("Content-Type"));
                assertTrue(request.getRequestHeaders().isEmpty());
                assertTrue(DateUtils.parseTimestampMillis(request.getTimestamp()) > 0);
            }
        }
    }

    static void awaitSize(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 100 && list.size() < size; i++) {
            Thread.sleep(50);
        }
        assertEquals(size, list.size());
    }

    // A connection that has already been answered, as logConnection is handed it.
    private static HttpURLConnection connection(String url) throws Exception {
        return new HttpURLConnection(new URL(url)) {
            {
                connected = true;
            }

            @Override
            public int getResponseCode() {
                return 200;
            }

            @Override
            public Map<String, List<String>> getHeaderFields() {
                Map<String, List<String>> headers = new HashMap<>();
                headers.put(null, List.of("HTTP/1.1 200 OK"));
                headers.put("Content-Type", List.of("application/json"));
                return headers;
            }

            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
    }
}
