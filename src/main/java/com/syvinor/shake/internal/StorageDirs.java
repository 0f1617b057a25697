package com.syvinor.shake.internal;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * The SDK's own log file. It is made on the first getLogFile call; from then on Logger appends
 * every line to it, starting it anew once it passes 1 MB.
 */
public final class StorageDirs {
    private static final long MAX_LOG_LENGTH = 1024 * 1024;
    private static volatile File logFile;

    private StorageDirs() {
    }

    public static File getLogFile(Context context) {
        File file = new File(context.getFilesDir(), "shake_log.txt");
        try {
            file.createNewFile();
        } catch (IOException e) {
            Logger.log("Could not create the log file", e);
        }
        logFile = file;
        return file;
    }

    static synchronized void appendLog(String line) {
        File file = logFile;
        if (file == null) {
            return;
        }
        try (Writer writer = new FileWriter(file, file.length() < MAX_LOG_LENGTH)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            // the line still went to logcat
        }
    }
}
