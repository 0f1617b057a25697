/*
 * Lets an ActivityTouchTracker attach its touch listener to the decor view of its current
 * activity, detach it, or pass a touch type straight to that listener. Install and clear act only
 * when the tracker holds an activity reference; forwardTouchEvent needs no activity.
 */
package com.syvinor.shake.internal;

public final class TouchListenerController implements TouchControl {
  public final ActivityTouchTracker owner;

  public TouchListenerController(ActivityTouchTracker tracker) {
    this.owner = tracker;
  }

  @Override
  public final void clearTouchListener() {
    ActivityTouchTracker tracker = this.owner;
    if (ActivityTouchTracker.getActivityRef(tracker) != null) {
      // Passing null removes whatever touch listener the decor view has, not only the tracker's.
      ActivityTouchTracker.getActivityRef(tracker).get()
          .getWindow()
          .getDecorView()
          .setOnTouchListener(null);
    }
  }

  @Override
  public final void forwardTouchEvent(TouchEventDetector.TouchType touchType) {
    ActivityTouchTracker.getTouchListener(this.owner).handleTouchType(touchType);
  }

  @Override
  public final void installTouchListener() {
    ActivityTouchTracker tracker = this.owner;
    if (ActivityTouchTracker.getActivityRef(tracker) != null) {
      ActivityTouchTracker.getActivityRef(tracker).get()
          .getWindow()
          .getDecorView()
          .setOnTouchListener(ActivityTouchTracker.getTouchListener(tracker));
    }
  }
}
