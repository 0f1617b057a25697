/*
 * Sends each message to logcat at a given priority and also to the SDK log file through
 * StorageDirs.appendLog, prefixing the file line with a one-letter level (D, I, W, E). log and
 * debug behave identically, as do error and logError.
 */
package com.syvinor.shake.internal;

import android.util.Log;

/**
 * The SDK's debug log. Every line goes to logcat under the tag "Shake", and to the SDK log file
 * once StorageDirs.getLogFile has made it.
 */
public class Logger {
    /**
     * Every method logs under this single tag.
     */
    private static final String TAG = "Shake";

    public static void log(String message) {
        Log.d(TAG, message);
        StorageDirs.appendLog("D " + message);
    }

    public static void log(String message, Throwable throwable) {
        Log.d(TAG, message, throwable);
        // Logcat gets the full stack trace, but the file line gets only throwable.toString(), e.g.
        // "D retry: java.io.IOException: timeout".
        StorageDirs.appendLog("D " + message + ": " + throwable);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
        StorageDirs.appendLog("D " + message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
        StorageDirs.appendLog("I " + message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
        StorageDirs.appendLog("W " + message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
        StorageDirs.appendLog("E " + message + ": " + throwable);
    }

    public static void logError(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
        StorageDirs.appendLog("E " + message + ": " + throwable);
    }
}
