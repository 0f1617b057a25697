/*
 * One sample of disk space in use, with its time. Gson writes both fields; the time is the only
 * value readable in code.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Disk space in use, in MB.
 */
public class DiskUsage implements TimeOccurred, Serializable {
    @Expose
    private final long used;
    @Expose
    private final String timeOccurred;

    public DiskUsage(long used, String timeOccurred) {
        this.used = used;
        this.timeOccurred = timeOccurred;
    }

    @Override
    public String getTimeOccurred() {
        return timeOccurred;
    }
}
