package com.syvinor.shake.internal;

import java.util.UUID;

/**
 * The id of this app session, made once per provider, and the time stamps that go with it.
 */
public class DeviceIdProvider {
    private final String id = UUID.randomUUID().toString();

    public String getId() {
        return id;
    }

    public String currentTimestamp() {
        return DateUtils.currentTimestamp();
    }
}
