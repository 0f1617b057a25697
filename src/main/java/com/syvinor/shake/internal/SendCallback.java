package com.syvinor.shake.internal;

/**
 * Told how ReportUploader.sendReport went: sent (with the new ticket's id, "" when none), or kept
 * on the device and retried later.
 */
public interface SendCallback {
    void onReportSent(String remoteTicketId);

    void onReportQueued();
}
