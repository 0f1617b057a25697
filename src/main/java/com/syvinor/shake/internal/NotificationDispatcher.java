/*
 * Queues notification events as DispatchTask jobs on an executor. filterAndDispatch first runs an
 * event through the notification filter and drops it when the filter returns null. dispatch then
 * wraps the surviving event in a task and submits it. Both entry points ignore null events and do
 * nothing while black-box capture is disabled. Static accessors expose the settings, redactor,
 * handler, session id provider and store from outside the instance, and getEvents reads what the
 * store currently holds.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.NotificationEvent;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class NotificationDispatcher {
    private final SessionStore store;
    private final DeviceIdProvider sessionIdProvider;
    private final BlackBoxConfig settings;
    private final NotificationFilter notificationFilter;
    private final ExecutorService executor;
    private final DataRedactor dataRedactor;
    private final NotificationHandler notificationHandler;

    public NotificationDispatcher(SessionStore blackBoxStore, DeviceIdProvider sessionIdProvider, BlackBoxConfig blackBoxSettings, NotificationFilter notificationFilter, ExecutorService executor, DataRedactor dataRedactor, NotificationHandler notificationHandler) {
        this.store = blackBoxStore;
        this.sessionIdProvider = sessionIdProvider;
        this.settings = blackBoxSettings;
        this.notificationFilter = notificationFilter;
        this.executor = executor;
        this.dataRedactor = dataRedactor;
        this.notificationHandler = notificationHandler;
    }

    public static BlackBoxConfig getSettings(NotificationDispatcher dispatcher) {
        return dispatcher.settings;
    }

    public static DataRedactor getDataRedactor(NotificationDispatcher dispatcher) {
        return dispatcher.dataRedactor;
    }

    /**
     * Reads straight from the store, so events whose tasks have not yet run on the executor may be
     * absent.
     */
    public List getEvents() {
        return this.store.getNotificationEvents();
    }

    public void dispatch(NotificationEvent event) {
        // The enabled check is repeated here because dispatch can be called directly, not only
        // through filterAndDispatch.
        if (event == null || !this.settings.isEnabled()) {
            return;
        }
        this.executor.execute(new DispatchTask(this, 3, event));
    }

    public void filterAndDispatch(NotificationEvent event) {
        NotificationEvent filtered;
        // The filter's returned event, not the input, is what gets dispatched; a null result ends
        // processing silently.
        if (event == null || !this.settings.isEnabled() || (filtered = this.notificationFilter.filter(event)) == null) {
            return;
        }
        dispatch(filtered);
    }

    public static NotificationHandler getNotificationHandler(NotificationDispatcher dispatcher) {
        return dispatcher.notificationHandler;
    }

    public static DeviceIdProvider getSessionIdProvider(NotificationDispatcher dispatcher) {
        return dispatcher.sessionIdProvider;
    }

    public static SessionStore getStore(NotificationDispatcher dispatcher) {
        return dispatcher.store;
    }
}
