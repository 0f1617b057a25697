/*
 * Animator update listener that writes each animated integer into both the width and the height of
 * one of a ViewSizer's views. The view therefore stays square as it grows or shrinks with the
 * animation, and the same layout params object is mutated and reapplied on every frame.
 */
package com.syvinor.shake.internal;

import android.animation.ValueAnimator;

public final class SizeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final ViewSizer sizer;

    public SizeAnimatorListener(ViewSizer viewSizer, int kind) {
        this.kind = kind;
        this.sizer = viewSizer;
    }

    // Kinds 0 and 1 resize the primary view, any other kind the secondary view.
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0:
                // The animator must produce Integer values, as ValueAnimator.ofInt does; a
                // float-valued animator fails this cast.
                int intValue = ((Integer) animation.getAnimatedValue()).intValue();
                ViewSizer.getPrimaryParams(this.sizer).width = intValue;
                ViewSizer.getPrimaryParams(this.sizer).height = intValue;
                // The mutated params are handed back through setLayoutParams so the view requests
                // a new layout; changing the fields alone would not resize it on screen.
                ViewSizer.getPrimaryView(this.sizer).setLayoutParams(ViewSizer.getPrimaryParams(this.sizer));
                return;
            case 1:
                int intValue2 = ((Integer) animation.getAnimatedValue()).intValue();
                ViewSizer.getPrimaryParams(this.sizer).width = intValue2;
                ViewSizer.getPrimaryParams(this.sizer).height = intValue2;
                ViewSizer.getPrimaryView(this.sizer).setLayoutParams(ViewSizer.getPrimaryParams(this.sizer));
                return;
            default:
                int intValue3 = ((Integer) animation.getAnimatedValue()).intValue();
                // The same steps run against the secondary params and view, with the same
                // requirement for Integer values.
                ViewSizer.getSecondaryParams(this.sizer).width = intValue3;
                ViewSizer.getSecondaryParams(this.sizer).height = intValue3;
                ViewSizer.getSecondaryView(this.sizer).setLayoutParams(ViewSizer.getSecondaryParams(this.sizer));
                return;
        }
    }
}
