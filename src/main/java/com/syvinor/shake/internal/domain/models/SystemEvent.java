package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;

/**
 * A change in the state of the device or the app, such as low memory or a new orientation.
 */
public class SystemEvent extends ActivityHistoryEvent {
    @Expose
    private final String state;

    public SystemEvent(String state, String timestamp) {
        super(timestamp);
        this.state = state;
    }

    @Override
    public EventType getActivityHistoryEventType() {
        return EventType.SYSTEM;
    }

    public String getState() {
        return state;
    }
}
