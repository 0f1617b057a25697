/*
 * Forwards a click to the owning ReportBubble's listener as onReportClicked; while the bubble has
 * no listener, the click does nothing.
 */
package com.syvinor.shake.internal;

import android.view.View;

public final class ReportClickListener implements View.OnClickListener {
    public final ReportBubble owner;

    public ReportClickListener(ReportBubble owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (ReportBubble.getListenerFor(owner) != null) {
            ReportBubble.getListenerFor(owner).onReportClicked();
        }
    }
}
