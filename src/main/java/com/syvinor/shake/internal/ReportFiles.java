package com.syvinor.shake.internal;

import android.content.Context;

import java.io.File;

/**
 * Files for the reports the SDK builds, in the cache folder "shake_reports".
 */
public final class ReportFiles {
    private ReportFiles() {
    }

    public static File createReportFile(Context context, String name) {
        File folder = new File(context.getCacheDir(), "shake_reports");
        folder.mkdirs();
        return new File(folder, name);
    }
}
