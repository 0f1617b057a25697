package com.syvinor.shake.internal;

/**
 * The outcome of one report upload: done (sent, archived or dropped) or kept for a retry, and the
 * new ticket's id when the backend gave one.
 */
public final class UploadResult {
    private final boolean successful;
    private final String remoteTicketId;

    public UploadResult(boolean successful, String remoteTicketId) {
        this.successful = successful;
        this.remoteTicketId = remoteTicketId;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getRemoteTicketId() {
        return remoteTicketId;
    }
}
