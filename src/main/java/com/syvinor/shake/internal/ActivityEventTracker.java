/*
 * On each activity resume, while the activity history setting is on, builds an event from the
 * activity's simple class name and the current timestamp and hands it to a DispatchTask run on the
 * executor. The setting is read on every resume, so switching it takes effect at the next screen.
 */
package com.syvinor.shake.internal;

import android.app.Activity;

import com.syvinor.shake.internal.domain.models.ActivityEvent;

import java.util.concurrent.Executor;

/**
 * Records each activity that comes to the front, while the activity history is on. Register it
 * with Application.registerActivityLifecycleCallbacks.
 */
public class ActivityEventTracker extends SimpleActivityLifecycleCallbacks {
    private final EventRecorder recorder;
    private final BlackBoxConfig config;
    private final Executor executor;

    public ActivityEventTracker(EventRecorder recorder, BlackBoxConfig config, Executor executor) {
        this.recorder = recorder;
        this.config = config;
        this.executor = executor;
    }

    public static EventRecorder getRecorder(ActivityEventTracker tracker) {
        return tracker.recorder;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (config.isEnabled()) {
            // The name and timestamp are taken here on the callback's thread, and only the
            // dispatch runs on the executor.
            executor.execute(new DispatchTask(this, 0, new ActivityEvent(activity.getClass().getSimpleName(), DateUtils.currentTimestamp())));
        }
    }
}
