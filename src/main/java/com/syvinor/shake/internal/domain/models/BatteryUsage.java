/*
 * One black-box sample of the battery status text and charge level, with the time it was taken.
 * Gson writes all three fields, and only the time has a getter, as TimeOccurred requires.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Battery state and charge level in percent.
 */
public class BatteryUsage implements TimeOccurred, Serializable {
    @Expose
    private final String status;
    @Expose
    private final int level;
    @Expose
    private final String timeOccurred;

    public BatteryUsage(String status, int level, String timeOccurred) {
        this.status = status;
        this.level = level;
        this.timeOccurred = timeOccurred;
    }

    @Override
    public String getTimeOccurred() {
        return timeOccurred;
    }
}
