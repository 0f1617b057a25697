/*
 * Sends a screenshot trigger to the home screen, the chat or a new report, depending on the
 * configured screen, and does nothing while the feature flag is off.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeScreen;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenshotHandler {
    private final BlackBoxConfig featureFlagProvider;
    private final ProgressState shakeReportOpener;

    public ScreenshotHandler(BlackBoxConfig featureFlagProvider, ProgressState shakeReportOpener) {
        Intrinsics.checkNotNullParameter(featureFlagProvider, "featureFlagProvider");
        Intrinsics.checkNotNullParameter(shakeReportOpener, "shakeReportOpener");
        this.featureFlagProvider = featureFlagProvider;
        this.shakeReportOpener = shakeReportOpener;
    }

    public void takeScreenshot() {
        if (featureFlagProvider.isEnabled()) {
            Logger.log("Screenshot invocation");
            ShakeScreen screen = featureFlagProvider.getShakeScreen();
            // Any screen other than HOME or CHAT, including null, opens a report.
            if (screen == ShakeScreen.HOME) {
                shakeReportOpener.openHome();
            } else if (screen == ShakeScreen.CHAT) {
                shakeReportOpener.openChat();
            } else {
                // The recording flag goes in as the first argument; the other two arguments are
                // always true here.
                boolean includeRecording = featureFlagProvider.isRecordingEnabled();
                shakeReportOpener.openReport(includeRecording, true, true);
            }
        }
    }
}
