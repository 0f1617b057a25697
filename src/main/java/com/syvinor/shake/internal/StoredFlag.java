package com.syvinor.shake.internal;

/**
 * A stored yes/no that may be unset (AppRegistrationStore).
 */
public interface StoredFlag {
    void setValue(Object value);

    void clearRegistration();

    Boolean isRegistered();
}
