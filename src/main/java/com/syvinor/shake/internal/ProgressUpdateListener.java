package com.syvinor.shake.internal;

import android.animation.ValueAnimator;


/**
 * Animator updates for the SDK's views, by kind; kind 3 fills the report bubble's recording ring.
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final int kind;
    private final Object target;

    public ProgressUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 3) {
            ReportBubble.getProgressBarFor((ReportBubble) target).setProgress((Integer) animation.getAnimatedValue());
        }
    }
}
