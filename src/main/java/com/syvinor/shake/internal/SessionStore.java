package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent;
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent.EventType;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The activity history of this app session, in memory: one list per kind of event, in the order
 * the events were added. The lists may be read while the recorders add to them.
 */
public class SessionStore {
    private final Map<EventType, List<ActivityHistoryEvent>> events = new EnumMap<>(EventType.class);

    public SessionStore() {
        for (EventType type : EventType.values()) {
            events.put(type, new CopyOnWriteArrayList<>());
        }
    }

    public void add(ActivityHistoryEvent event) {
        events.get(event.getActivityHistoryEventType()).add(event);
    }

    public List getEvents(EventType type) {
        return events.get(type);
    }

    public List getNetworkRequests() {
        return getEvents(EventType.NETWORK_REQUEST);
    }

    public List getLogEntries() {
        return getEvents(EventType.LOG);
    }

    public List getNotificationEvents() {
        return getEvents(EventType.NOTIFICATION);
    }
}
