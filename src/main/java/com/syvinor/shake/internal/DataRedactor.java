/*
 * Scrubs sensitive data from captured network requests, notifications and touch events by
 * rewriting their text fields in place. The constructor builds one shared map of regular
 * expressions, and each redact method runs every pattern over each non-null text, replacing
 * matches with "data_redacted" and leaving null values null. redactRequest first blanks headers
 * whose names appear in sensitiveKeys, then pattern-scrubs all header values, then blanks JSON
 * string values under the same keys in both bodies before pattern-scrubbing the bodies. The map is
 * a HashMap, so the order in which patterns are tried is not fixed.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.NetworkRequest;
import com.syvinor.shake.internal.domain.models.NotificationEvent;
import com.syvinor.shake.internal.domain.models.TouchEvent;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DataRedactor {

    public static final Companion Companion = new Companion(null);

    private static final String REDACTED_STRING = "data_redacted";

    /**
     * Header names are matched against these without regard to case, but in bodies they are
     * matched exactly as written, as a quoted JSON key.
     */
    private final String[] sensitiveKeys = {
            "password",
            "secret",
            "passwd",
            "api_key",
            "apikey",
            "access_token",
            "auth_token",
            "credentials",
            "mysql_pwd",
            "stripetoken",
            "Authorization",
            "Proxy-Authorization",
            "card[number]",
            "token"
    };

    /**
     * Keyed by a description that is never read; only the values are used.
     */
    private final Map patterns;

    public DataRedactor() {
        Pattern mailPattern = Pattern.compile("[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]{2,}");
        Pattern ipv4Pattern = Pattern.compile("\\d{1,3}[.]\\d{1,3}[.]\\d{1,3}[.]\\d{1,3}");
        Pattern mastercardPattern = Pattern.compile(
                "(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{12}");
        Pattern visaPattern = Pattern.compile("\\b([4]\\d{3}[\\s]\\d{4}[\\s]\\d{4}[\\s]\\d{4}|" +
                "[4]\\d{3}[-]\\d{4}[-]\\d{4}[-\n]\\d{4}|" +
                "[4]\\d{3}[.]\\d{4}[.]\\d{4}[.]\\d{4}|" +
                "[4]\\d{3}\\d{4}\\d{4}\\d{4})\\b");
        Pattern americanPattern = Pattern.compile("3[47][0-9]{13}");
        Pattern genericCreditCardPattern = Pattern.compile(
                "\\b(3[47]\\d{2}([ -]?)(?!(\\d)\\3{5}|123456|234567|345678)\\d{6}\\2(?!(\\d)\\4{4})\\d{5}|((4\\d|5[1-5]|65)\\d{2}|6011)([ -]?)(?!(\\d)\\8{3}|1234|3456|5678)\\d{4}\\7(?!(\\d)\\9{3})\\d{4}\\7\\d{4})\\b");
        Pattern bearerPattern = Pattern.compile("Bearer\\s[A-Za-z0-9-.]*");

        patterns = new HashMap();
        patterns.put("Email address regex", mailPattern);
        patterns.put("IPv4 Address regex", ipv4Pattern);
        patterns.put("Mastercard number regex", mastercardPattern);
        patterns.put("Visa numbers regex", visaPattern);
        patterns.put("American express number regex", americanPattern);
        patterns.put("Credit card number regex", genericCreditCardPattern);
        patterns.put("Bearer token regex", bearerPattern);
    }

    public final void redactRequest(NetworkRequest networkRequest) {
        Intrinsics.checkNotNullParameter(networkRequest, "networkRequest");

        Comparator caseInsensitiveOrder = String.CASE_INSENSITIVE_ORDER;

        // Copies into case-insensitive maps so that "authorization" and "Authorization" both hit
        // the same sensitive key.
        TreeMap requestHeaders = new TreeMap(caseInsensitiveOrder);
        requestHeaders.putAll(networkRequest.getRequestHeaders());

        TreeMap responseHeaders = new TreeMap(caseInsensitiveOrder);
        responseHeaders.putAll(networkRequest.getResponseHeaders());

        for (String key : sensitiveKeys) {
            if (requestHeaders.containsKey(key)) {
                // Removing before putting makes the stored name take the spelling from
                // sensitiveKeys, so an "authorization" header comes back as "Authorization"; a
                // plain put would keep the old key and change only the value.
                requestHeaders.remove(key);
                requestHeaders.put(key, REDACTED_STRING);
            }
            if (responseHeaders.containsKey(key)) {
                responseHeaders.remove(key);
                responseHeaders.put(key, REDACTED_STRING);
            }
        }

        for (Object val : patterns.entrySet()) {
            Pattern pattern = (Pattern) ((Map.Entry) val).getValue();

            // Every header value is scanned, not just sensitive ones; a value already set to
            // "data_redacted" contains no pattern match, so it stays as it is.
            for (Map.Entry entry : (Set<Map.Entry>) requestHeaders.entrySet()) {
                String str = (String) entry.getValue();
                entry.setValue(str != null ? pattern.matcher(str).replaceAll(REDACTED_STRING) : null);
            }

            for (Map.Entry entry : (Set<Map.Entry>) responseHeaders.entrySet()) {
                String str = (String) entry.getValue();
                entry.setValue(str != null ? pattern.matcher(str).replaceAll(REDACTED_STRING) : null);
            }
        }

        networkRequest.setRequestHeaders(requestHeaders);
        networkRequest.setResponseHeaders(responseHeaders);

        String requestBody = networkRequest.getRequestBody();
        String responseBody = networkRequest.getResponseBody();

        for (String key : sensitiveKeys) {
            // Square brackets are escaped so that "card[number]" becomes the literal regex key
            // "card\[number\]" instead of a character class.
            String escapedKey = StringsKt.replace(key, "[", "\\[", false);
            String reKey = StringsKt.replace(escapedKey, "]", "\\]", false);

            // Matches the JSON string value stored under this key
            Pattern keyPattern = Pattern.compile("(\"" + reKey + "\":\\s*\")[^\"]*(\")");

            // Group 1 keeps the quoted key, colon, optional whitespace and opening quote, and
            // group 2 keeps the closing quote, so {"password": "abc"} becomes {"password":
            // "data_redacted"}. Non-string values such as numbers, and keys spelled in another
            // case, are not touched.
            requestBody = requestBody != null ? keyPattern.matcher(requestBody).replaceAll("$1" + REDACTED_STRING + "$2") : null;
            responseBody = responseBody != null ? keyPattern.matcher(responseBody).replaceAll("$1" + REDACTED_STRING + "$2") : null;
        }

        for (Object val : patterns.entrySet()) {
            Pattern pattern = (Pattern) ((Map.Entry) val).getValue();

            // Bodies are pattern-scrubbed after the key pass, so a card number under any key, not
            // only a sensitive one, is also replaced.
            responseBody = responseBody != null ? pattern.matcher(responseBody).replaceAll(REDACTED_STRING) : null;
            requestBody = requestBody != null ? pattern.matcher(requestBody).replaceAll(REDACTED_STRING) : null;
        }

        networkRequest.setRequestBody(requestBody);
        networkRequest.setResponseBody(responseBody);
    }

    public final void redactNotification(NotificationEvent notificationEvent) {
        Intrinsics.checkNotNullParameter(notificationEvent, "notificationEvent");

        // Title and description each run through all patterns on their own, and both fields are
        // written back even when nothing matched.
        String title = notificationEvent.getTitle();

        for (Object val : patterns.entrySet()) {
            Pattern pattern = (Pattern) ((Map.Entry) val).getValue();

            title = title != null ? pattern.matcher(title).replaceAll(REDACTED_STRING) : null;
        }

        notificationEvent.setTitle(title);

        String description = notificationEvent.getDescription();

        for (Object val : patterns.entrySet()) {
            Pattern pattern = (Pattern) ((Map.Entry) val).getValue();

            description = description != null ? pattern.matcher(description).replaceAll(REDACTED_STRING) : null;
        }

        notificationEvent.setDescription(description);
    }

    public final void redactTouchEvent(TouchEvent touchEvent) {
        Intrinsics.checkNotNullParameter(touchEvent, "touchEvent");

        String property = touchEvent.getProperty();

        for (Object val : patterns.entrySet()) {
            Pattern pattern = (Pattern) ((Map.Entry) val).getValue();

            property = property != null ? pattern.matcher(property).replaceAll(REDACTED_STRING) : null;
        }

        touchEvent.setProperty(property);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
