package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.ShakeReport;

/**
 * The draft of the report as ShakeActivity and the new chat screen use it (ReportDraft).
 */
public interface ShakeCloseController {
    ShakeReport getReport();

    String getLocalScreenshot();

    String getLocalVideo();

    void reset();

    void close(boolean submitted);
}
