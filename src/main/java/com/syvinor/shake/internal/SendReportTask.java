/*
 * Exports the report into the report directory and uploads that file off the main thread;
 * onPostExecute then hands the UploadResult to the optional callback, or schedules a retry of the
 * same file before telling the callback it is queued.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.os.AsyncTask;

import com.syvinor.shake.internal.domain.models.ShakeReport;

import java.io.File;

/**
 * Saves a report with copies of its files, then uploads it; a failed upload stays saved and is
 * retried later.
 */
public final class SendReportTask extends AsyncTask<Void, Void, UploadResult> {
    private final Context context;
    private final ShakeReport report;
    private final SendCallback callback;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs after it, so the
     * retry names the exported file.
     */
    private File reportFile;

    public SendReportTask(Context context, ShakeReport report, SendCallback callback) {
        this.context = context;
        this.report = report;
        this.callback = callback;
    }

    @Override
    protected UploadResult doInBackground(Void... voids) {
        reportFile = ReportUploader.getReportStorage().exportReport(report, ReportUploader.getReportDir(context));
        return ReportUploader.uploadReport(reportFile);
    }

    @Override
    protected void onPostExecute(UploadResult result) {
        if (result.isSuccessful()) {
            if (callback != null) callback.onReportSent(result.getRemoteTicketId());
        } else {
            ReportUploader.scheduleRetry(reportFile);
            if (callback != null) callback.onReportQueued();
        }
    }
}
