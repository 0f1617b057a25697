/*
 * Bundles six raw sample lists for a report, one per metric. With no getters, the lists are read
 * only by Gson through @Expose. They are kept as given, not copied, so whoever holds them can
 * still change what is sent.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * The last minute of each device metric, for a report.
 */
public class BlackBox implements Serializable {
    @Expose
    private final List memoryUsages;
    @Expose
    private final List appMemoryUsages;
    @Expose
    private final List diskUsages;
    @Expose
    private final List batteryUsages;
    @Expose
    private final List networkUsages;
    @Expose
    private final List orientations;

    public BlackBox(List memoryUsages, List appMemoryUsages, List diskUsages, List batteryUsages, List networkUsages, List orientations) {
        this.memoryUsages = memoryUsages;
        this.appMemoryUsages = appMemoryUsages;
        this.diskUsages = diskUsages;
        this.batteryUsages = batteryUsages;
        this.networkUsages = networkUsages;
        this.orientations = orientations;
    }
}
