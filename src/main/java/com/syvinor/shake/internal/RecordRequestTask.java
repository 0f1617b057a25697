package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.NetworkRequest;

/**
 * NetworkLogger's recording step, run on its executor: cuts and masks the bodies, redacts, lets
 * the host's filter change or drop a request the SDK built itself, and stores what is left.
 */
public final class RecordRequestTask implements Runnable {
    private final NetworkLogger logger;
    private final NetworkRequest request;
    private final boolean isInternal;

    /**
     * kind is the caller's task number; this class does only the one task.
     */
    public RecordRequestTask(NetworkLogger logger, NetworkRequest request, boolean isInternal, int kind) {
        this.logger = logger;
        this.request = request;
        this.isInternal = isInternal;
    }

    @Override
    public void run() {
        NetworkLogger.getUploader(logger).sanitize(request);
        NetworkLogger.getTracker(logger).redactRequest(request);
        NetworkRequest kept = isInternal ? NetworkLogger.getReporter(logger).filter(request) : request;
        if (kept != null) {
            NetworkLogger.getStore(logger).add(kept);
        }
    }
}
