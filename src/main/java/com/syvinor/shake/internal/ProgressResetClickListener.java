/*
 * On a click, resets the shared bubble counter and the owner's progress bar to zero and then tells
 * the owner's listener. This happens only when the owner has a listener; without one the click
 * does nothing.
 */
package com.syvinor.shake.internal;

import android.view.View;

public final class ProgressResetClickListener implements View.OnClickListener {
  public final ReportBubble owner;

  public ProgressResetClickListener(ReportBubble owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    ReportBubble owner = this.owner;
    if (ReportBubble.getListenerFor(owner) != null) {
      ReportBubble.activeBubbleCount = 0;
      ReportBubble.getProgressBarFor(owner).setProgress(0);
      ReportBubble.getListenerFor(owner).onReset();
    }
  }
}
