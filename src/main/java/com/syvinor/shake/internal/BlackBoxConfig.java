package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeScreen;

/**
 * The host's recording settings. The start sets them from the host's configuration; the
 * recorders read them on every event, so a change takes effect at once. All are off until set.
 */
public class BlackBoxConfig {
    private volatile boolean enabled;
    private volatile boolean networkLoggingEnabled;
    private volatile boolean blackBoxEnabled;
    private volatile boolean notificationEventsEnabled;
    private volatile boolean screenshotDetectionEnabled;
    private volatile boolean recordingEnabled;
    private volatile boolean recording;
    private volatile boolean reportBubbleShown;
    private volatile Runnable screenshotDetectionListener;
    private volatile ShakeScreen shakeScreen = ShakeScreen.REPORT;

    /**
     * The activity history: custom logs, notifications, activity, system and touch events.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isNetworkLoggingEnabled() {
        return networkLoggingEnabled;
    }

    public void setNetworkLoggingEnabled(boolean networkLoggingEnabled) {
        this.networkLoggingEnabled = networkLoggingEnabled;
    }

    /**
     * The black box: device metrics sampled by BlackBoxRecorder.
     */
    public boolean isBlackBoxEnabled() {
        return blackBoxEnabled;
    }

    public void setBlackBoxEnabled(boolean blackBoxEnabled) {
        this.blackBoxEnabled = blackBoxEnabled;
    }

    /**
     * While on, DispatchTask redacts a notification's title and description before storing it.
     */
    public boolean isNotificationEventsEnabled() {
        return notificationEventsEnabled;
    }

    public void setNotificationEventsEnabled(boolean notificationEventsEnabled) {
        this.notificationEventsEnabled = notificationEventsEnabled;
    }

    public boolean isScreenshotDetectionEnabled() {
        return screenshotDetectionEnabled;
    }

    public void setScreenshotDetectionEnabled(boolean screenshotDetectionEnabled) {
        this.screenshotDetectionEnabled = screenshotDetectionEnabled;
        if (screenshotDetectionListener != null) {
            screenshotDetectionListener.run();
        }
    }

    /**
     * Told after each change of the screenshot detection setting.
     */
    public void setScreenshotDetectionListener(Runnable screenshotDetectionListener) {
        this.screenshotDetectionListener = screenshotDetectionListener;
    }

    /**
     * Whether a new report includes the screen recording.
     */
    public boolean isRecordingEnabled() {
        return recordingEnabled;
    }

    public void setRecordingEnabled(boolean recordingEnabled) {
        this.recordingEnabled = recordingEnabled;
    }

    /**
     * Whether a screen recording is under way.
     */
    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    /**
     * Whether the report bubble floats over the host's screens with its report button.
     */
    public boolean isReportBubbleShown() {
        return reportBubbleShown;
    }

    public void setReportBubbleShown(boolean reportBubbleShown) {
        this.reportBubbleShown = reportBubbleShown;
    }

    /**
     * The screen a screenshot invocation opens.
     */
    public ShakeScreen getShakeScreen() {
        return shakeScreen;
    }

    public void setShakeScreen(ShakeScreen shakeScreen) {
        this.shakeScreen = shakeScreen;
    }
}
