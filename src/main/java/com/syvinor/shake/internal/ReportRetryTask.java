/*
 * Retries uploading one saved report file in the background and records the outcome on the main
 * thread. doInBackground calls ReportUploader.uploadReport on the file at filePath. onPostExecute
 * tells the report manager, then on success drops filePath from the retry map, or on failure
 * stores timestamp under it and schedules another retry of the same file.
 */
package com.syvinor.shake.internal;

import android.os.AsyncTask;

import java.io.File;

public final class ReportRetryTask extends AsyncTask<Void, Void, UploadResult> {
    public final String filePath;
    public final Long timestamp;

    public ReportRetryTask(String filePath, Long timestamp) {
        this.filePath = filePath;
        this.timestamp = timestamp;
    }

    @Override
    public final UploadResult doInBackground(Void... voids) {
        Logger.debug("Retrying sending report...");
        return ReportUploader.uploadReport(new File(filePath));
    }

    @Override
    public final void onPostExecute(UploadResult result) {
        super.onPostExecute(result);

        // Runs before the result check so the manager hears about every finished attempt,
        // successful or not, when one is set.
        if (ReportUploader.reportManager != null) {
            ReportUploader.reportManager.onUploadFinished();
        }

        if (result.isSuccessful()) {
            Logger.debug("Report uploaded successfully.");

            ReportUploader.getRetryCounts().remove(filePath);
        } else {
            Logger.debug("Failed uploading report.");

            // The value stored is the timestamp passed to the constructor, not a count.
            ReportUploader.getRetryCounts().put(filePath, timestamp);

            ReportUploader.scheduleRetry(new File(filePath));
        }
    }
}
