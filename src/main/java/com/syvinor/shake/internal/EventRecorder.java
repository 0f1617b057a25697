package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent;
import com.syvinor.shake.internal.domain.models.TouchEvent;

/**
 * The trackers' recorder: stores each activity, system and touch event it is handed. A touch's
 * property is redacted first, since it carries the text of the view touched.
 */
public class EventRecorder {
    private final SessionStore store;
    private final DataRedactor redactor;

    public EventRecorder(SessionStore store, DataRedactor redactor) {
        this.store = store;
        this.redactor = redactor;
    }

    public void record(ActivityHistoryEvent event) {
        if (event instanceof TouchEvent) {
            redactor.redactTouchEvent((TouchEvent) event);
        }
        store.add(event);
    }
}
