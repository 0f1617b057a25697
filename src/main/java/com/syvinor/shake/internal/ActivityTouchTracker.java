/*
 * Keeps a touch listener on whichever activity is resumed. Resume stores a weak reference to the
 * activity and asks touchControl to install the listener; pause removes the listener and clears
 * the reference. Touches reported through track are dispatched on the executor only while the
 * activity history setting is on.
 */
package com.syvinor.shake.internal;

import android.app.Activity;

import com.syvinor.shake.internal.domain.models.TouchEvent;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/**
 * Records the user's touches on the front activity, while the activity history is on: its
 * listener sits on the decor view of each activity while that activity is resumed. Register it
 * with Application.registerActivityLifecycleCallbacks.
 */
public class ActivityTouchTracker extends SimpleActivityLifecycleCallbacks {
    private final EventRecorder recorder;
    private final BlackBoxConfig config;
    private final Executor executor;
    private final TouchEventDetector touchListener = new TouchEventDetector(this);
    private final TouchControl touchControl = new TouchListenerController(this);
    /**
     * Weak, so a paused or destroyed activity is not held; it is null between a pause and the next
     * resume.
     */
    private WeakReference<Activity> activityRef;

    public ActivityTouchTracker(EventRecorder recorder, BlackBoxConfig config, Executor executor) {
        this.recorder = recorder;
        this.config = config;
        this.executor = executor;
    }

    public static EventRecorder getRecorder(ActivityTouchTracker tracker) {
        return tracker.recorder;
    }

    public static WeakReference<Activity> getActivityRef(ActivityTouchTracker tracker) {
        return tracker.activityRef;
    }

    public static TouchEventDetector getTouchListener(ActivityTouchTracker tracker) {
        return tracker.touchListener;
    }

    void track(TouchEvent event) {
        // The setting is read on every touch, so turning it off stops the recording without
        // removing the listener.
        if (config.isEnabled()) {
            executor.execute(new DispatchTask(this, 2, event));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set first, so the reference already names this activity when installTouchListener is
        // called.
        activityRef = new WeakReference<>(activity);
        touchControl.installTouchListener();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The listener comes off while the reference still names the paused activity, and only
        // then is the reference cleared.
        touchControl.clearTouchListener();
        activityRef = null;
    }
}
