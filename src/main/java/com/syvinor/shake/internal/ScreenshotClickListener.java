/*
 * Passes a click to onScreenshotClicked of the listener ReportBubble holds for its owner bubble;
 * without a listener the click does nothing.
 */
package com.syvinor.shake.internal;

import android.view.View;

public final class ScreenshotClickListener implements View.OnClickListener {
    public final ReportBubble owner;

    public ScreenshotClickListener(ReportBubble owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (ReportBubble.getListenerFor(owner) != null) {
            ReportBubble.getListenerFor(owner).onScreenshotClicked();
        }
    }
}
