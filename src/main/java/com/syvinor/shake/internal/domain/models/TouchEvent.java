package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;

/**
 * A user action: the class of the view touched and what was done to it.
 */
public class TouchEvent extends ActivityHistoryEvent {
    @Expose
    private final String className;
    @Expose
    private String property;

    public TouchEvent(String className, String property, String timestamp) {
        super(timestamp);
        this.className = className;
        this.property = property;
    }

    @Override
    public EventType getActivityHistoryEventType() {
        return EventType.TOUCH;
    }

    public String getClassName() {
        return className;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }
}
