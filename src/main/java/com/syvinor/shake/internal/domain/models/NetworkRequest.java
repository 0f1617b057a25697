/*
 * A mutable record of one HTTP call, built with the no-argument constructor and filled through
 * setters. Gson writes it through its @Expose fields, with the status code kept as a String. Its
 * kind, NETWORK_REQUEST, is the one that ActivityHistory copies into networkRequests.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP exchange. The header maps start empty, never null; the duration is in milliseconds.
 */
public class NetworkRequest extends ActivityHistoryEvent {
    @Expose
    private String url;
    @Expose
    private String method;
    @Expose
    private String statusCode;
    @Expose
    private String requestBody;
    @Expose
    private String responseBody;
    /**
     * The getters hand out this live map, so adding to it changes the request itself.
     */
    @Expose
    private Map<String, String> requestHeaders = new HashMap<>();
    @Expose
    private Map<String, String> responseHeaders = new HashMap<>();
    @Expose
    private long duration;

    public NetworkRequest() {
        // The timestamp starts null; only setTimestamp gives it a value.
        super(null);
    }

    @Override
    public EventType getActivityHistoryEventType() {
        return EventType.NETWORK_REQUEST;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    /**
     * Stores the caller's map itself, not a copy; the same holds for the response headers.
     */
    public void setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
