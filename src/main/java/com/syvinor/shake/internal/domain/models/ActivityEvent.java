/*
 * Holds the name of the screen, and its timestamp through the base class. Its kind,
 * VIEW_CONTROLLER_HISTORY, is the one that ActivityHistory copies into activityEvents.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;

/**
 * An activity that came to the front.
 */
public class ActivityEvent extends ActivityHistoryEvent {
    @Expose
    private final String activity;

    public ActivityEvent(String activity, String timestamp) {
        super(timestamp);
        this.activity = activity;
    }

    @Override
    public EventType getActivityHistoryEventType() {
        return EventType.VIEW_CONTROLLER_HISTORY;
    }

    public String getActivity() {
        return activity;
    }
}
