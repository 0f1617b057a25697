package com.syvinor.shake.internal.domain.models;

/**
 * A black-box sample, stamped with the time it was taken.
 */
public interface TimeOccurred {
    String getTimeOccurred();
}
