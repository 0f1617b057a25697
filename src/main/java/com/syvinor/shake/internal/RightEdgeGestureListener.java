/*
 * Reports a fast, mostly horizontal fling that starts at the right screen edge to the swipe
 * listener of an EdgeSwipeHost.
 */
package com.syvinor.shake.internal;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class RightEdgeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final EdgeSwipeHost host;

    public RightEdgeGestureListener(EdgeSwipeHost host) {
        super();
        this.host = host;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        // Returning true claims each gesture from its first touch, so GestureDetector goes on to
        // report the fling here.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The start event can be null. Such flings are logged with which event was missing and are
        // not handled.
        if (e1 == null || e2 == null) {
            StringBuilder sb2 = new StringBuilder("Right edge pan failed because one of motion events is null; e1 is null = ");
            sb2.append(e1 == null);
            sb2.append(", e2 is null = ");
            sb2.append(e2 == null);
            DebugLogger.log(sb2.toString());
            return false;
        }
        EdgeSwipeHost host = this.host;
        // Screen width arrives as a string and is parsed on each fling; a non-numeric value throws
        // NumberFormatException. The edge distance uses raw screen coordinates, while the deltas
        // use view coordinates.
        double distanceFromRightEdge = Double.parseDouble(EdgeSwipeHost.deviceOf(host).getScreenWidth()) - e1.getRawX();
        float deltaX = e2.getX() - e1.getX();
        float deltaY = e2.getY() - e1.getY();
        // A fast, mostly horizontal swipe that starts near the right edge
        if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > 500.0f && Math.abs(velocityX) > 100.0f && distanceFromRightEdge <= 40.0d) {
            if (EdgeSwipeHost.swipeListenerOf(host) != null) {
                EdgeSwipeHost.swipeListenerOf(host).onSwipe();
            }
            // The fling counts as consumed even when no swipe listener is set.
            return true;
        }
        return false;
    }
}
