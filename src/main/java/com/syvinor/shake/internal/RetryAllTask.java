/*
 * doInBackground uploads off the main thread and collects the report files that failed.
 * onPostExecute then runs on the main thread and passes each of them to
 * ReportUploader.scheduleRetry.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Tries every saved report once; each that fails is scheduled for its retries.
 */
public final class RetryAllTask extends AsyncTask<Void, Void, List<File>> {
    private final Context context;

    public RetryAllTask(Context context) {
        this.context = context;
    }

    @Override
    protected List<File> doInBackground(Void... voids) {
        List<File> failed = new ArrayList<>();
        // Each entry of the reports folder is taken as one report's folder holding
        // "report.object". listFiles gives null when the folder is missing or can't be read, and
        // then nothing is tried.
        File[] dirs = ReportUploader.getReportsDir(context).listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                File reportFile = new File(dir, "report.object");
                if (!ReportUploader.uploadReport(reportFile).isSuccessful()) {
                    failed.add(reportFile);
                }
            }
        }
        return failed;
    }

    @Override
    protected void onPostExecute(List<File> failed) {
        for (File reportFile : failed) {
            ReportUploader.scheduleRetry(reportFile);
        }
    }
}
