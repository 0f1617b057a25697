/*
 * Stores pending reports on disk and sends them to the backend. saveReport serializes a report
 * into its own directory under the private "reports" directory. doUpload later reads it back,
 * uploads the screenshot, the video and each attached file in turn, and then posts the report
 * itself. After each retryable partial failure, the report is rewritten with the progress made so
 * far, so a later attempt skips files already uploaded. Retry scheduling shares the static
 * retryCounts map, main-thread handler and upload thread, and cancelPendingUploads resets all
 * three together.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.syvinor.shake.internal.domain.models.RemoteShakeFile;
import com.syvinor.shake.internal.domain.models.RemoteUrl;
import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.report.ShakeFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONObject;

public class ReportUploader {
    private final Context context;

    private static RetryWorkerThread uploadThread;
    public static ReportManager reportManager;

    /**
     * Keyed by absolute report file path, with Long values. scheduleUpload reads it, and
     * cancelPendingUploads clears it.
     */
    private static final Map retryCounts = new HashMap();
    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class, so
     * that thread must have a looper.
     */
    private static final Handler mainHandler = new Handler();
    private static final ReportSerializer reportStorage = new ReportSerializer();

    public static RetryWorkerThread getUploadThread() {
        return ReportUploader.uploadThread;
    }

    public static int countReports(Context c) {
        return ReportUploader.countReportFiles(c);
    }

    /**
     * Counts the entries in the reports directory, one per saved report. A null context counts as
     * none.
     */
    private static int countReportFiles(Context c) {
        if (c == null) return 0;
        File reportsDir = ReportUploader.getReportsDir(c);
        File[] files = reportsDir.listFiles();
        return files != null ? files.length : 0;
    }

    private static File createReportDir(Context c) {
        File reportsDir = ReportUploader.getReportsDir(c);
        File reportDir = new File(reportsDir, "report" + FileSizeUtil.generateSuffix());
        reportDir.mkdirs();
        return reportDir;
    }

    public static File getReportsDir(Context c) {
        // Mode 0 makes the directory private to the app, and getDir creates it if needed.
        File reportsDir = c.getDir("reports", 0);
        reportsDir.mkdirs();
        return reportsDir;
    }

    /**
     * An unreadable report is deleted and counts as done. A missing repository fails without
     * touching the file. Any other failure rewrites the report and returns false. A successful
     * post, a 403 or a 413 on the final post each delete the directory and return true.
     */
    private static UploadResult doUpload(File reportFile) {
        ShakeReport report = reportStorage.readReport(reportFile);
        if (report == null) {
            FileSizeUtil.deleteDirectory(reportFile.getParentFile(), false);
            return new UploadResult(true, "");
        }

        TicketRepository activeUseCase = DependencyRegistry.getTicketRepository();
        if (activeUseCase == null)
            return new UploadResult(false, "");

        try {
            String screenshotUrl;
            String videoUrl;

            // Screenshot, video and files follow the same pattern. On success the local path is
            // cleared and the remote URL stored. On 413 the item is dropped. Any other error code
            // rewrites the report and stops the upload.
            if (!TextUtils.isEmpty(report.getLocalScreenshot())) {
                File screenshotFile = new File(report.getLocalScreenshot());
                retrofit2.Response response = activeUseCase.uploadFile(screenshotFile).execute();
                boolean success = response.isSuccessful();
                if (success) {
                    RemoteUrl body = (RemoteUrl) response.body();
                    screenshotUrl = body != null ? body.getUrl() : null;
                    report.setLocalScreenshot("");
                    report.setRemoteScreenshot(screenshotUrl);
                } else {
                    int code = response.code();
                    // 413: the file is too large, so it is dropped from the report
                    if (code != 413) {
                        // Saving here keeps any uploads already done in this run, so a retry does
                        // not send them again.
                        ReportUploader.requeueReport(reportFile, report);
                        return new UploadResult(false, "");
                    }
                    report.setLocalScreenshot("");
                }
            }

            if (!TextUtils.isEmpty(report.getLocalVideo())) {
                File videoFile = new File(report.getLocalVideo());
                retrofit2.Response response = activeUseCase.uploadFile(videoFile).execute();
                boolean success = response.isSuccessful();
                if (success) {
                    RemoteUrl body = (RemoteUrl) response.body();
                    videoUrl = body != null ? body.getUrl() : null;
                    report.setLocalVideo("");
                    report.setRemoteVideo(videoUrl);
                } else {
                    int code = response.code();
                    if (code != 413) {
                        ReportUploader.requeueReport(reportFile, report);
                        return new UploadResult(false, "");
                    }
                    report.setLocalVideo("");
                }
            }

            ListIterator localFileIterator = report.getLocalFiles().listIterator();
            // Both iterators start at index 0, so each add inserts ahead of the existing remote
            // entries. For example, remote [A] plus uploads x then y gives [x, y, A].
            ListIterator remoteFileIterator = report.getRemoteFiles().listIterator();

            while (localFileIterator.hasNext()) {
                ShakeFile localFile = (ShakeFile) localFileIterator.next();
                File fileToUpload = localFile.getFile();
                retrofit2.Response response = activeUseCase.uploadFile(fileToUpload).execute();
                boolean success = response.isSuccessful();
                if (success) {
                    RemoteUrl body = (RemoteUrl) response.body();
                    String fileUrl = body != null ? body.getUrl() : null;
                    // Removing through the iterator keeps the loop valid while the list shrinks. A
                    // file rejected with 413 is removed without getting a remote entry.
                    localFileIterator.remove();
                    remoteFileIterator.add(new RemoteShakeFile(fileUrl));
                } else {
                    int code = response.code();
                    if (code != 413) {
                        ReportUploader.requeueReport(reportFile, report);
                        return new UploadResult(false, "");
                    }
                    localFileIterator.remove();
                }
            }

            retrofit2.Call reportResult = activeUseCase.postReport(report);
            // A null call fails without rewriting the report, unlike the error codes below.
            if (reportResult == null) {
                return new UploadResult(false, "");
            }

            retrofit2.Response response = reportResult.execute();
            boolean success = response.isSuccessful();
            if (success) {
                FileSizeUtil.deleteDirectory(reportFile.getParentFile(), false);
                // After a successful post, the ticket list is refreshed when a fetch use case is
                // registered.
                FetchTicketsUseCase fetchUseCase = DependencyRegistry.getFetchTicketsUseCase();
                if (fetchUseCase != null) {
                    fetchUseCase.execute((kotlin.Unit) null);
                }
                String remoteTicketId = ReportUploader.extractRemoteId(response);
                return new UploadResult(true, remoteTicketId);
            } else {
                int code = response.code();
                // A 403 marks the session archived before deleting, while a 413 deletes without
                // that flag. Both count as finished, so no retry follows.
                if (code == 403) {
                    ReportUploader.archiveReport(reportFile);
                    return new UploadResult(true, "");
                } else if (code != 413) {
                    ReportUploader.requeueReport(reportFile, report);
                    return new UploadResult(false, "");
                } else {
                    ReportUploader.deleteReport(reportFile);
                    return new UploadResult(true, "");
                }
            }
        } catch (Exception e) {
            // Any exception, including a network failure from execute, rewrites the report in its
            // current partly uploaded state.
            ReportUploader.requeueReport(reportFile, report);
            return new UploadResult(false, "");
        }
    }

    public static UploadResult uploadReport(File reportFile) {
        return ReportUploader.doUpload(reportFile);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public ReportUploader(Context context) {
        this.context = context;
    }

    public static ReportSerializer getReportStorage() {
        return reportStorage;
    }

    public static Map getRetryCounts() {
        return retryCounts;
    }

    public void saveReport(ShakeReport report) {
        File reportDir = ReportUploader.createReportDir(context);
        reportStorage.exportReport(report, reportDir);
    }

    public void sendReport(ShakeReport report, SendCallback callback) {
        // Uses the application from ShakeSessionState rather than this instance's context.
        SendReportTask sendReportTask = new SendReportTask(ShakeSessionState.getApplication(), report, callback);
        sendReportTask.execute();
    }

    /**
     * The old file is deleted first, then the report is exported again into the same directory
     * with the fields set or cleared during this attempt.
     */
    private static void requeueReport(File reportFile, ShakeReport report) {
        File parentDir = reportFile.getParentFile();
        reportFile.delete();
        reportStorage.exportReport(report, parentDir);
    }

    public List listReports() {
        ArrayList<ShakeReport> reportList = new ArrayList();
        File reportsDir = ReportUploader.getReportsDir(context);
        File[] files = reportsDir.listFiles();
        if (files != null) {
            for (File reportDir : files) {
                // Each report directory is expected to hold report.object. Entries that do not
                // read back are skipped.
                File reportFile = new File(reportDir, "report.object");
                ShakeReport report = reportStorage.readReport(reportFile);
                if (report != null) {
                    reportList.add(report);
                }
            }
        }
        return reportList;
    }

    /**
     * Pending uploads are cancelled and retry counts reset before RetryAllTask starts a fresh
     * pass.
     */
    public void retryAll() {
        cancelPendingUploads(context);
        new RetryAllTask(context).execute();
    }

    private void cancelPendingUploads(Context context) {
        // Nothing is cancelled when no reports are saved.
        if (ReportUploader.countReportFiles(context) > 0) {
            Logger.log("Stopping all pending report upload tasks and resetting retries count.");

            // A null token removes every callback and message queued on the shared main handler,
            // not just upload ones.
            mainHandler.removeCallbacksAndMessages(null);

            if (uploadThread != null) {
                // Only the most recently stored thread is quit, since scheduleUpload replaces this
                // field on each call.
                uploadThread.quit();
            }

            retryCounts.clear();
        }
    }

    public static File getReportDir(Context context) {
        return ReportUploader.createReportDir(context);
    }

    public static void scheduleRetry(File reportFile) {
        ReportUploader.scheduleUpload(reportFile);
    }

    /**
     * Sets the session ready and stores is_archived in preferences before deleting the report
     * directory.
     */
    private static void archiveReport(File reportFile) {
        ShakeSessionState.setReady(true);
        PrefsStorage.putBoolean(ShakeSessionState.getApplication(), "is_archived", true);
        FileSizeUtil.deleteDirectory(reportFile.getParentFile(), false);
    }

    private static void deleteReport(File reportFile) {
        FileSizeUtil.deleteDirectory(reportFile.getParentFile(), false);
    }

    private static void scheduleUpload(File reportFile) {
        String filePath = reportFile.getAbsolutePath();
        // With no stored count for this path, 5 is used, so the interval below becomes 10.
        Long retryCount = (Long) ReportUploader.retryCounts.get(filePath);
        if (retryCount == null) {
            retryCount = 5L;
        }

        // The delay is twice the stored value for this report
        long retryInterval = retryCount * 2;
        // Each call creates a new worker thread. The thread is started before its looper is read,
        // and the handler built on that looper runs the DelayedAction carrying the path and
        // interval.
        ReportUploader.uploadThread = new RetryWorkerThread();
        DelayedAction delayedAction = new DelayedAction(0, retryInterval, filePath);
        ReportUploader.uploadThread.start();
        RetryWorkerThread threadHandler = ReportUploader.uploadThread;
        threadHandler.handler = new Handler(threadHandler.getLooper());
        ReportUploader.uploadThread.handler.post(delayedAction);
    }

    /**
     * Reads the body as an OkHttp ResponseBody and returns its JSON "id" field. A null body, a
     * body of another type or invalid JSON gives "".
     */
    private static String extractRemoteId(retrofit2.Response response) {
        try {
            Object body = response.body();
            if (body == null) return "";
            String bodyStr = ((okhttp3.ResponseBody) body).string();
            JSONObject json = new JSONObject(bodyStr);
            return json.optString("id", "");
        } catch (Exception e) {
            return "";
        }
    }
}
