/*
 * One sample of the app's memory use, with the time it was taken. Only the time has a getter; Gson
 * reads the used value through @Expose.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Memory the app uses, in MB.
 */
public class AppMemoryUsage implements TimeOccurred, Serializable {
    @Expose
    private final long used;
    @Expose
    private final String timeOccurred;

    public AppMemoryUsage(long used, String timeOccurred) {
        this.used = used;
        this.timeOccurred = timeOccurred;
    }

    @Override
    public String getTimeOccurred() {
        return timeOccurred;
    }
}
