package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.NetworkRequest;
import com.syvinor.shake.internal.domain.models.NotificationEvent;

/**
 * The host's chance to change or drop a notification event or a network request before it is
 * stored: return it, changed or not, or null to drop it. By default everything passes unchanged.
 */
public interface NotificationFilter {
    default NotificationEvent filter(NotificationEvent event) {
        return event;
    }

    default NetworkRequest filter(NetworkRequest request) {
        return request;
    }
}
