package com.syvinor.shake.internal;

/**
 * Told after each retried report upload, whatever its outcome (ReportUploader.reportManager).
 */
public interface ReportManager {
    void onUploadFinished();
}
