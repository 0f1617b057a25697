package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One entry of the activity history: its kind and the time it happened, as made by
 * DateUtils.currentTimestamp, so that entries sort by time.
 */
public abstract class ActivityHistoryEvent implements Serializable {
    public enum EventType { VIEW_CONTROLLER_HISTORY, TOUCH, NETWORK_REQUEST, NOTIFICATION, SYSTEM, LOG, CONSOLE_LOG }

    @Expose
    private String timestamp;

    protected ActivityHistoryEvent(String timestamp) {
        this.timestamp = timestamp;
    }

    public abstract EventType getActivityHistoryEventType();

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
