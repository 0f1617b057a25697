/*
 * Caps the request and response bodies of a NetworkRequest in place, then replaces any body that
 * is not printable text with the literal "Binary data". Only sanitize is public, and it runs both
 * truncations before both masks, so the printable-text check sees at most the capped length. Null
 * bodies stay null at every step.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.NetworkRequest;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BodyTruncator {

    /**
     * Limit passed to StringUtils.truncate: 100 * 1024 = 102400 for requests and 1024 * 1024 =
     * 1048576 for responses, ten times larger.
     */
    private static final int MAX_REQUEST_BODY_LENGTH = 100 * 1024;
    private static final int MAX_RESPONSE_BODY_LENGTH = 1024 * 1024;

    public static final Companion Companion = new Companion(null);

    private final void maskRequestBody(NetworkRequest networkRequest) {
        String requestBody = networkRequest.getRequestBody();
        if (requestBody == null) {
            return;
        }
        // A body that fails the printable-text check is overwritten entirely, so none of its
        // content is kept.
        if (!TextFormatUtils.isPrintableText(requestBody)) {
            networkRequest.setRequestBody("Binary data");
        }
    }

    private final void truncateRequestBody(NetworkRequest networkRequest) {
        String requestBody = networkRequest.getRequestBody();
        if (requestBody == null) {
            return;
        }
        networkRequest.setRequestBody(
                StringUtils.truncate(requestBody, MAX_REQUEST_BODY_LENGTH));
    }

    private final void maskResponseBody(NetworkRequest networkRequest) {
        String responseBody = networkRequest.getResponseBody();
        if (responseBody == null) {
            return;
        }
        if (!TextFormatUtils.isPrintableText(responseBody)) {
            networkRequest.setResponseBody("Binary data");
        }
    }

    private final void truncateResponseBody(NetworkRequest networkRequest) {
        String responseBody = networkRequest.getResponseBody();
        if (responseBody == null) {
            return;
        }
        networkRequest.setResponseBody(
                StringUtils.truncate(responseBody, MAX_RESPONSE_BODY_LENGTH));
    }

    public final void sanitize(NetworkRequest networkRequest) {
        Intrinsics.checkNotNullParameter(networkRequest, "networkRequest");

        // Truncating first bounds the work of the later masking; a masked body is only the short
        // literal, so no later cap is needed.
        truncateRequestBody(networkRequest);
        truncateResponseBody(networkRequest);

        maskRequestBody(networkRequest);
        maskResponseBody(networkRequest);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
