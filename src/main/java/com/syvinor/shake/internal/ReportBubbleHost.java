package com.syvinor.shake.internal;

import android.app.Activity;
import android.app.Application;

/**
 * Puts the report bubble on each resumed host activity (not Shake's own screens) while the settings
 * show one of its buttons: report while the bubble is switched on (BlackBoxConfig), record while the
 * screen is recorded, screenshot after Shake's "grab screenshot" (ShakeSessionState's flag for it).
 * It does what the bubble's buttons ask, through the session and the recorder.
 */
public final class ReportBubbleHost extends SimpleActivityLifecycleCallbacks implements ReportBubble.Listener {
    private final Application application;
    private final BlackBoxConfig config;
    private final ShakeSession session;
    private final ScreenRecorder recorder;
    private ReportBubble bubble;
    private Activity activity;

    public ReportBubbleHost(Application application, BlackBoxConfig config, ShakeSession session, ScreenRecorder recorder) {
        this.application = application;
        this.config = config;
        this.session = session;
        this.recorder = recorder;
    }

    public void register() {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        boolean showReport = config.isReportBubbleShown();
        boolean showRecord = config.isRecording();
        boolean showScreenshot = ShakeSessionState.isNotificationsEnabled();
        if (ActivityFilter.isExcluded(activity) || !(showReport || showRecord || showScreenshot)) {
            return;
        }
        if (bubble == null) {
            bubble = new ReportBubble(application, showReport, showRecord, showScreenshot);
            bubble.setListener(this);
        } else {
            bubble.updateButtons(showReport, showRecord, showScreenshot);
        }
        bubble.attach(activity);
        this.activity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (bubble != null && bubble.isAttached() && activity == this.activity) {
            bubble.detach(activity);
        }
    }

    @Override
    public void onReportClicked() {
        session.openReport(config.isRecordingEnabled(), true, true);
    }

    @Override
    public void onReset() {
        if (recorder.isRecording()) {
            recorder.stop();
        } else {
            session.recordVideo();
        }
    }

    @Override
    public void onScreenshotClicked() {
        ShakeSessionState.setNotificationsEnabled(false);
        session.grabScreenshot();
    }

    @Override
    public void onBubbleMoved(float xPercent, float yPercent) {
        PrefsStorage.put(application, "bubble_x_percent", xPercent);
        PrefsStorage.put(application, "bubble_y_percent", yPercent);
    }

    /**
     * The bubble leaves the screen, and its report and screenshot buttons are switched off; a
     * recording keeps it, to be stopped, on the next screen.
     */
    @Override
    public void onBubbleDismissed() {
        config.setReportBubbleShown(false);
        ShakeSessionState.setNotificationsEnabled(false);
        bubble.detach(activity);
    }
}
