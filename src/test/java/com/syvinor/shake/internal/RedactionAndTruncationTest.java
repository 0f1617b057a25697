package com.syvinor.shake.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syvinor.shake.internal.domain.models.NetworkRequest;

import org.junit.Test;

public class RedactionAndTruncationTest {
    @Test
    public void redactsSensitiveHeadersJsonValuesAndPatterns() {
        NetworkRequest request = new NetworkRequest();
        request.getRequestHeaders().put("authorization", "secret");
        request.getRequestHeaders().put("X-Forwarded-For", "10.0.0.12");
        request.getRequestHeaders().put("Accept", "text/plain");
        request.getResponseHeaders().put("X-Next", "Bearer abc.DEF-1");
        request.setRequestBody("{\"password\": \"hunter2\", \"card[number]\": \"1\", \"user\": \"ann@mail.com\", \"name\": \"Ann\"}");
        request.setResponseBody("paid with 4111 1111 1111 1111 and 378282246310005");

        new DataRedactor().redactRequest(request);

        assertEquals("data_redacted", request.getRequestHeaders().get("Authorization"));
        assertEquals("data_redacted", request.getRequestHeaders().get("X-Forwarded-For"));
        assertEquals("text/plain", request.getRequestHeaders().get("accept"));
        assertEquals("data_redacted", request.getResponseHeaders().get("X-Next"));
        assertEquals("{\"password\": \"data_redacted\", \"card[number]\": \"data_redacted\", \"user\": \"data_redacted\", \"name\": \"Ann\"}",
                request.getRequestBody());
        assertEquals("paid with data_redacted and data_redacted", request.getResponseBody());
    }

    @Test
    public void cutsLongBodiesAndMasksBinaryOnes() {
        NetworkRequest request = new NetworkRequest();
        request.setRequestBody("a".repeat(102_401));
        request.setResponseBody("b".repeat(1_048_577));
        new BodyTruncator().sanitize(request);
        assertEquals(102_400, request.getRequestBody().length());
        assertEquals(1_048_576, request.getResponseBody().length());

        request.setRequestBody("{\n\t\"a\": 1\n}");
        request.setResponseBody("\u0000\u0001PNG");
        new BodyTruncator().sanitize(request);
        assertEquals("{\n\t\"a\": 1\n}", request.getRequestBody());
        assertEquals("Binary data", request.getResponseBody());

        request.setRequestBody(null);
        new BodyTruncator().sanitize(request);
        assertNull(request.getRequestBody());
    }
}
