/*
 * One connectivity sample: the network type and the Wi-Fi name as text, with the time it was
 * taken. Gson writes all three fields; only the time has a getter.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Network type and Wi-Fi name.
 */
public class NetworkUsage implements TimeOccurred, Serializable {
    @Expose
    private final String type;
    @Expose
    private final String ssid;
    @Expose
    private final String timeOccurred;

    public NetworkUsage(String type, String ssid, String timeOccurred) {
        this.type = type;
        this.ssid = ssid;
        this.timeOccurred = timeOccurred;
    }

    @Override
    public String getTimeOccurred() {
        return timeOccurred;
    }
}
