package com.syvinor.shake.internal;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Drags the bubble. A touch that moves less than the touch slop is left to the buttons' clicks;
 * a drag ends with the bubble's place as fractions of the screen, or, dropped below the bottom
 * edge, with the bubble dismissed.
 */
public final class BubbleTouchListener implements View.OnTouchListener {
    public final ReportBubble owner;
    private boolean dragging;

    public BubbleTouchListener(ReportBubble owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ReportBubble bubble = owner;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                ReportBubble.access$setDragStartX(bubble, event.getRawX());
                ReportBubble.access$setDragStartY(bubble, event.getRawY());
                ReportBubble.access$setExpanded(bubble, true);
                // The bubble's own background takes the gesture; a button keeps it for its click.
                return !view.isClickable();
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - ReportBubble.access$getDragStartX(bubble));
                int dy = (int) (event.getRawY() - ReportBubble.access$getDragStartY(bubble));
                if (!dragging && Math.hypot(dx, dy) < ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    return false;
                }
                dragging = true;
                ReportBubble.access$setDragStartX(bubble, ReportBubble.access$getDragStartX(bubble) + dx);
                ReportBubble.access$setDragStartY(bubble, ReportBubble.access$getDragStartY(bubble) + dy);
                WindowManager.LayoutParams params = ReportBubble.access$getLayoutParams(bubble);
                // y counts up from the bottom edge.
                ReportBubble.access$moveBubble(bubble, params.x + dx, params.y - dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ReportBubble.access$setExpanded(bubble, false);
                if (!dragging) {
                    return false;
                }
                dragging = false;
                ReportBubble.Listener listener = ReportBubble.getListenerFor(bubble);
                if (listener != null) {
                    WindowManager.LayoutParams placed = ReportBubble.access$getLayoutParams(bubble);
                    if (placed.y < 0) {
                        listener.onBubbleDismissed();
                    } else {
                        listener.onBubbleMoved((float) placed.x / ReportBubble.access$getScreenWidth(bubble),
                                (float) placed.y / ReportBubble.access$getScreenHeight(bubble));
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
