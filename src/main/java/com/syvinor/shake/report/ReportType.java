package com.syvinor.shake.report;

/**
 * The kinds of report; each is posted to its own endpoint.
 */
public final class ReportType {
    public static final String FEEDBACK = "feedback";
    public static final String CRASH = "crash";

    private ReportType() {
    }

    public static boolean isFeedbackReport(String type) {
        return FEEDBACK.equals(type);
    }

    public static boolean isCrashReport(String type) {
        return CRASH.equals(type);
    }
}
