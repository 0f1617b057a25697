/*
 * Turns system callbacks into timestamped SystemEvent entries; each is checked against
 * BlackBoxConfig.isEnabled on the calling thread, then handed to the executor in a DispatchTask.
 */
package com.syvinor.shake.internal;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.syvinor.shake.internal.domain.models.SystemEvent;

import java.util.concurrent.Executor;

/**
 * Records changes of the app's state, while the activity history is on: a new orientation, low
 * memory, and the app's screens going out of sight. Register it with
 * Application.registerComponentCallbacks.
 */
public class SystemEventTracker implements ComponentCallbacks2 {
    private final EventRecorder recorder;
    private final BlackBoxConfig config;
    private final Executor executor;
    /**
     * Last orientation seen, starting undefined: the first configuration change records the
     * orientation it brings, and later changes that keep that orientation record nothing.
     */
    private int orientation = Configuration.ORIENTATION_UNDEFINED;

    public SystemEventTracker(EventRecorder recorder, BlackBoxConfig config, Executor executor) {
        this.recorder = recorder;
        this.config = config;
        this.executor = executor;
    }

    public static EventRecorder getRecorder(SystemEventTracker tracker) {
        return tracker.recorder;
    }

    private void track(String state) {
        if (config.isEnabled()) {
            // While tracking is off the event is dropped; the timestamp is taken here, not when
            // the executor runs the task.
            executor.execute(new DispatchTask(this, 1, new SystemEvent(state, DateUtils.currentTimestamp())));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (configuration.orientation != orientation) {
            orientation = configuration.orientation;
            // Any orientation but landscape, undefined included, is logged as portrait.
            track(orientation == Configuration.ORIENTATION_LANDSCAPE ? "Orientation changed to landscape" : "Orientation changed to portrait");
        }
    }

    @Override
    public void onLowMemory() {
        track("Low memory");
    }

    @Override
    public void onTrimMemory(int level) {
        // Other trim levels, including the more severe ones, record nothing.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            track("App moved to background");
        }
    }
}
