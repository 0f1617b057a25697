package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;

/**
 * A custom log line of the host app, with the session it was written in.
 */
public class LogEvent extends ActivityHistoryEvent {
    @Expose
    private final String level;
    @Expose
    private final String message;
    @Expose
    private final String sessionId;

    public LogEvent(String level, String message, String sessionId, String timestamp) {
        super(timestamp);
        this.level = level;
        this.message = message;
        this.sessionId = sessionId;
    }

    @Override
    public EventType getActivityHistoryEventType() {
        return EventType.LOG;
    }

    public String getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }
}
