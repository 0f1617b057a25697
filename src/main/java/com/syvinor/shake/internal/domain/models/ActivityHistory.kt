/*
 * Takes a snapshot of the session's events as one object that is Serializable and ready for Gson.
 * The secondary constructor asks the SessionStore for each of the seven kinds and copies the
 * result into a new ArrayList. Events added to the store afterwards don't change a history that is
 * already built.
 */
package com.syvinor.shake.internal.domain.models

import com.google.gson.annotations.Expose
import com.syvinor.shake.internal.SessionStore
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent.EventType
import java.io.Serializable

/**
 * A report's activity history: the session's events, one list per kind.
 */
class ActivityHistory(
    @field:Expose var touchEvents: MutableList<TouchEvent> = ArrayList(),
    @field:Expose var networkRequests: MutableList<NetworkRequest> = ArrayList(),
    @field:Expose var systemEvents: MutableList<SystemEvent> = ArrayList(),
    @field:Expose var activityEvents: MutableList<ActivityEvent> = ArrayList(),
    @field:Expose var notificationEvents: MutableList<NotificationEventResource> = ArrayList(),
    @field:Expose var logEvents: MutableList<LogEvent> = ArrayList(),
    @field:Expose var consoleLogEvents: MutableList<ConsoleLogEvent> = ArrayList(),
) : Serializable {
    /** A copy of what the store holds now. */
    constructor(store: SessionStore) : this(
        copy(store, EventType.TOUCH), copy(store, EventType.NETWORK_REQUEST), copy(store, EventType.SYSTEM),
        copy(store, EventType.VIEW_CONTROLLER_HISTORY), copy(store, EventType.NOTIFICATION), copy(store, EventType.LOG),
        copy(store, EventType.CONSOLE_LOG),
    )

    private companion object {
        // getEvents returns a plain List, and the cast assumes that each kind holds only its
        // matching class. The new ArrayList copies references, not the events themselves.
        @Suppress("UNCHECKED_CAST")
        fun <T> copy(store: SessionStore, type: EventType) = ArrayList(store.getEvents(type) as List<T>)
    }
}
