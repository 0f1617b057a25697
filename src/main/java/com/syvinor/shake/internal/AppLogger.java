package com.syvinor.shake.internal;

import com.syvinor.shake.LogLevel;

/**
 * The registry's logger slot: the host app's custom log, kept in the activity history (CustomLogger).
 */
public interface AppLogger {
    void log(LogLevel type, String message);
}
