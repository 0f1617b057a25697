/*
 * Records app log lines into a session store without writing on the caller's thread. log drops the
 * call when black-box capture is disabled or when the level or message is null. Otherwise it
 * truncates the message and hands it to a StoreLogTask run by the executor. Static accessors
 * expose the store, the current session id and the upper-case level name from outside the
 * instance, and getLogs reads back the stored entries.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.LogLevel;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class CustomLogger implements AppLogger {
    private final SessionStore store;
    private final DeviceIdProvider sessionIdProvider;
    private final ExecutorService executor;
    private final BlackBoxConfig settings;

    public CustomLogger(SessionStore blackBoxStore, DeviceIdProvider sessionIdProvider, BlackBoxConfig blackBoxSettings, ExecutorService executor) {
        this.store = blackBoxStore;
        this.sessionIdProvider = sessionIdProvider;
        this.executor = executor;
        this.settings = blackBoxSettings;
    }

    private String currentSessionId() {
        return this.sessionIdProvider.getId();
    }

    public static SessionStore getStore(CustomLogger logger) {
        return logger.store;
    }

    private String levelName(LogLevel logLevel) {
        // Upper-cases the level's text form; for example, a level printing as debug becomes DEBUG.
        return logLevel.toString().toUpperCase();
    }

    public static String accessSessionId(CustomLogger logger) {
        return logger.currentSessionId();
    }

    public static String accessLevelName(CustomLogger logger, LogLevel logLevel) {
        return logger.levelName(logLevel);
    }

    @Override
    public void log(LogLevel type, String message) {
        if (!this.settings.isEnabled() || type == null || message == null) {
            return;
        }
        // The message is passed through truncate with a 5120 limit before queuing, and storing
        // happens on the executor rather than here, so a following getLogs call may not include it
        // yet.
        this.executor.execute(new StoreLogTask(this, type, StringUtils.truncate(message, 5120), 11));
    }

    public List getLogs() {
        return this.store.getLogEntries();
    }
}
