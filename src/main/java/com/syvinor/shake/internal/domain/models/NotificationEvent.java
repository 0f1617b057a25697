/*
 * A plain mutable holder for a notification's title and description. It has no @Expose fields and
 * no timestamp, unlike NotificationEventResource, which is the form kept in the activity history.
 */
package com.syvinor.shake.internal.domain.models;

/**
 * A notification the host app showed, as handed to NotificationDispatcher.
 */
public class NotificationEvent {
    private String title;
    private String description;

    public NotificationEvent(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
