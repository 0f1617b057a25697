package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;

/**
 * A console (logcat) line of the host app, as read with its leading time, which the activity
 * history strips off (the first 11 characters).
 */
public class ConsoleLogEvent extends ActivityHistoryEvent {
    @Expose
    private final String message;

    public ConsoleLogEvent(String message, String timestamp) {
        super(timestamp);
        this.message = message;
    }

    @Override
    public EventType getActivityHistoryEventType() {
        return EventType.CONSOLE_LOG;
    }

    public String getMessage() {
        return message;
    }
}
