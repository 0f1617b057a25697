package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.ActivityHistory;
import com.syvinor.shake.internal.domain.models.ShakeReport;

/**
 * The report being drafted while Shake is open: the ticket's report, made when first asked for,
 * with the session's activity history as it is then, and the screenshot and screen recording taken
 * for it (ShakeSession), which the new ticket form attaches and a new chat sends along. The email
 * is the user's (ShakeSessionState).
 */
public final class ReportDraft implements ShakeCloseController {
    private final SessionStore sessionStore;
    private ShakeReport report;
    private String localScreenshot;
    private String localVideo;

    public ReportDraft(SessionStore sessionStore) {
        this.sessionStore = sessionStore;
    }

    @Override
    public ShakeReport getReport() {
        if (report == null) {
            report = new ShakeReport();
            if (sessionStore != null) {
                report.setActivityHistory(new ActivityHistory(sessionStore));
            }
            report.setLocalScreenshot(localScreenshot);
            report.setLocalVideo(localVideo);
        }
        return report;
    }

    // The description starts empty: nothing gives the draft a text (the form keeps what is typed).
    public String getDescription() {
        return null;
    }

    public String getEmail() {
        return ShakeSessionState.getUserEmail();
    }

    @Override
    public String getLocalScreenshot() {
        return localScreenshot;
    }

    public void setLocalScreenshot(String localScreenshot) {
        this.localScreenshot = localScreenshot;
        report = null;
    }

    @Override
    public String getLocalVideo() {
        return localVideo;
    }

    public void setLocalVideo(String localVideo) {
        this.localVideo = localVideo;
        report = null;
    }

    /**
     * The next ticket starts on a new report; the screenshot and recording stay for a new chat.
     */
    @Override
    public void reset() {
        report = null;
    }

    /**
     * Shake closed, submitted or not: nothing of this draft is kept.
     */
    @Override
    public void close(boolean submitted) {
        Logger.log(submitted ? "Report draft closed after a submit" : "Report draft dismissed");
        report = null;
        localScreenshot = null;
        localVideo = null;
    }
}
