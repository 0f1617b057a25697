package com.syvinor.shake.internal;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Once the attached bubble is laid out: keeps its size, for moves to keep it on the screen, and
 * puts it back at the saved fractions of the screen, if any.
 */
public final class BubbleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ReportBubble owner;
    private final float relativeX;
    private final float relativeY;

    public BubbleLayoutListener(ReportBubble owner, float relativeX, float relativeY) {
        this.owner = owner;
        this.relativeX = relativeX;
        this.relativeY = relativeY;
    }

    @Override
    public void onGlobalLayout() {
        View bubbleView = ReportBubble.access$getBubbleView(owner);
        bubbleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ReportBubble.access$setBubbleWidth(owner, bubbleView.getWidth());
        ReportBubble.access$setBubbleHeight(owner, bubbleView.getHeight());
        if (relativeX != -1f && relativeY != -1f) {
            ReportBubble.access$moveBubble(owner, (int) (ReportBubble.access$getScreenWidth(owner) * relativeX),
                    (int) (ReportBubble.access$getScreenHeight(owner) * relativeY));
        }
    }
}
