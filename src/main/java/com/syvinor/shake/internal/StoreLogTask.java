package com.syvinor.shake.internal;

import com.syvinor.shake.LogLevel;
import com.syvinor.shake.internal.CustomLogger;
import com.syvinor.shake.internal.domain.models.LogEvent;

/**
 * CustomLogger's storing step, run on its executor: the line becomes a LogEvent with the level's name,
 * the session id and the time.
 */
public final class StoreLogTask implements Runnable {
    private final CustomLogger logger;
    private final LogLevel level;
    private final String message;

    /**
     * kind is the caller's task number; this class does only the one task.
     */
    public StoreLogTask(CustomLogger logger, LogLevel level, String message, int kind) {
        this.logger = logger;
        this.level = level;
        this.message = message;
    }

    @Override
    public void run() {
        String levelName = CustomLogger.accessLevelName(logger, level);
        String sessionId = CustomLogger.accessSessionId(logger);
        CustomLogger.getStore(logger).add(new LogEvent(levelName, message, sessionId, DateUtils.currentTimestamp()));
    }
}
