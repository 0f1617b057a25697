/*
 * A screen orientation sample with its time, both written by Gson. DeviceInfo.getOrientation gives
 * the "portrait" or "landscape" text that such a sample can hold.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Screen orientation, portrait or landscape.
 */
public class Orientation implements TimeOccurred, Serializable {
    @Expose
    private final String orientation;
    @Expose
    private final String timeOccurred;

    public Orientation(String orientation, String timeOccurred) {
        this.orientation = orientation;
        this.timeOccurred = timeOccurred;
    }

    @Override
    public String getTimeOccurred() {
        return timeOccurred;
    }
}
