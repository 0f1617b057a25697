/*
 * Builds a diagnostic zip for the SDK itself. createReport asks ReportFiles for the target file,
 * writes a plain-text device summary and a copy of the log file into two fixed files in the cache
 * directory, and zips both into that target. The helpers it calls either swallow their own errors
 * or pass them up, as noted below.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import com.syvinor.shake.internal.domain.models.Permission;
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class CrashReportWriter {
    private final Context context;

    private final DeviceInfo deviceInfo;

    public CrashReportWriter(Context context, DeviceInfo deviceInfo) {
        this.context = context;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Returns the zip, or null if any step throws, so callers must handle null. info.txt and
     * logs.txt have fixed names, so each call overwrites them, and two calls running at once would
     * share the same files.
     */
    public File createReport(String reportName) {
        try {
            File reportZip = ReportFiles.createReportFile(context, reportName);
            File logsFile = new File(context.getCacheDir(), "logs.txt");
            File infoFile = new File(context.getCacheDir(), "info.txt");

            // Failures here are swallowed inside writeDeviceInfo, so the zip step still runs even
            // if info.txt was not written.
            writeDeviceInfo(infoFile);
            writeLogs(logsFile);

            ZipUtils.zip(new String[]{infoFile.getAbsolutePath(), logsFile.getAbsolutePath()}, reportZip.getAbsolutePath());

            return reportZip;
        } catch (Exception e) {
            // Only the fact of failure is logged; the exception itself is dropped.
            Logger.log("Could not create internal crash report");

            return null;
        }
    }

    /**
     * Copies the SDK log file from StorageDirs into the cache copy. Any exception thrown by the
     * copy propagates to createReport and makes its result null.
     */
    private void writeLogs(File logsFile) {
        FileSizeUtil.copyFile(StorageDirs.getLogFile(context), logsFile, false);
    }

    private void writeDeviceInfo(File infoFile) {
        try {
            FileOutputStream fos = new FileOutputStream(infoFile);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            osw.append(buildDeviceInfoText());
            osw.close();
            fos.flush();
            fos.close();
        } catch (Exception ignored) { }
    }

    /**
     * Produces one "label: value" line per device field, with memory and disk values suffixed by
     * MB. After that, each permission gets its own line: its name, a space and its state.
     */
    private StringBuilder buildDeviceInfoText() {
        StringBuilder deviceInfoText = new StringBuilder("DEVICE INFO\nApplication ID: ");
        deviceInfoText.append(deviceInfo.getPackageName())
                .append("\nDevice: ")
                .append(deviceInfo.getDevice())
                .append("\nLocale: ")
                .append(deviceInfo.getLocale())
                .append("\nNetwork type: ")
                .append(deviceInfo.getNetworkType())
                .append("\nOs Version: ")
                .append(deviceInfo.getOSVersion())
                .append("\nScreen Width: ")
                .append(deviceInfo.getScreenWidth())
                .append("\nScreen Height: ")
                .append(deviceInfo.getScreenHeight())
                .append("\nAvailable Memory: ")
                .append(deviceInfo.getAvailableMemory())
                .append("MB\nUsed Memory: ")
                .append(deviceInfo.getUsedMemory())
                .append("MB\nAvailable Disk Space: ")
                .append(deviceInfo.getAvailableDiskSpace())
                .append("MB\nUsed Disk Space: ")
                .append(deviceInfo.getUsedDiskSpace())
                .append("MB\nUsed App Memory: ")
                .append(deviceInfo.getAppUsedMemory())
                .append("MB\nPermissions: \n");
        for (Permission permission : deviceInfo.getPermissions()) {
            deviceInfoText.append(permission.getName())
                    .append(" ")
                    .append(permission.getState())
                    .append("\n");
        }
        return deviceInfoText;
    }
}
