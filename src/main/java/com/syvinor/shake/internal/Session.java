package com.syvinor.shake.internal;

/**
 * The Shake session as ShakeActivity uses it (ShakeSession).
 */
public interface Session {
    // The user asked to record the screen for the report.
    void recordVideo();

    void close();
}
