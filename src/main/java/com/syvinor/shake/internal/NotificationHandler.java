package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.NotificationEvent;
import com.syvinor.shake.internal.domain.models.NotificationEventResource;

/**
 * Turns a notification event into the entry the activity history stores.
 */
public class NotificationHandler {
    public NotificationEventResource map(NotificationEvent event) {
        return new NotificationEventResource(event.getTitle(), event.getDescription());
    }
}
