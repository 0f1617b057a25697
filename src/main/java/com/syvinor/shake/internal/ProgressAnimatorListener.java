package com.syvinor.shake.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Counts the recording ring's full rounds of 15 s in ReportBubble.activeBubbleCount, which the
 * record button sets back to 0.
 */
public final class ProgressAnimatorListener extends AnimatorListenerAdapter {
    public final ReportBubble owner;

    public ProgressAnimatorListener(ReportBubble owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        ReportBubble.activeBubbleCount++;
    }
}
