/*
 * A sample of device memory in use, with the time it was taken. Both are written by Gson, and
 * getTimeOccurred is its only accessor.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Memory of the device in use, in MB.
 */
public class MemoryUsage implements TimeOccurred, Serializable {
    @Expose
    private final long used;
    @Expose
    private final String timeOccurred;

    public MemoryUsage(long used, String timeOccurred) {
        this.used = used;
        this.timeOccurred = timeOccurred;
    }

    @Override
    public String getTimeOccurred() {
        return timeOccurred;
    }
}
