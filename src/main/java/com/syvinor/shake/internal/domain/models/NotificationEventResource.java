/*
 * A history entry of kind NOTIFICATION, which ActivityHistory copies into notificationEvents. Gson
 * writes its title and description.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;

/**
 * A notification as stored in the activity history.
 */
public class NotificationEventResource extends ActivityHistoryEvent {
    @Expose
    private final String title;
    @Expose
    private final String description;

    public NotificationEventResource(String title, String description) {
        // Starts with no timestamp; only setTimestamp can add one.
        super(null);
        this.title = title;
        this.description = description;
    }

    @Override
    public EventType getActivityHistoryEventType() {
        return EventType.NOTIFICATION;
    }

    public String getTitle() {
        return title;
    }
}
