/*
 * Watches each resumed activity that ActivityFilter does not exclude for screen captures, and asks
 * the screenshot handler to take a screenshot when one happens. Lifecycle callbacks do the
 * bookkeeping: a resume registers the one shared capture callback on the activity and records it,
 * and a pause undoes both. activityRefs keeps weak references, so the list does not hold
 * activities alive. Nothing is watched until register is called.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.app.Application;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ScreenshotDetector extends SimpleActivityLifecycleCallbacks {
    private final ArrayList<WeakReference<Activity>> activityRefs;
    private final Application application;
    private final ScreenshotHandler screenshotEventHandler;

    /**
     * One instance is shared by all activities, and unregistering from an activity needs this same
     * object.
     */
    private final Activity.ScreenCaptureCallback screenCaptureCallback = new Activity.ScreenCaptureCallback() {
        @Override
        public void onScreenCaptured() {
            ScreenshotDetector.this.screenshotEventHandler.takeScreenshot();
        }
    };

    /**
     * What ScreenshotObserver calls, on the main thread, for each screenshot it sees.
     */
    public interface Listener {
        void invoke();
    }

    public ScreenshotDetector(Application application, ScreenshotHandler screenshotHandler) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(screenshotHandler, "screenshotEventHandler");
        this.application = application;
        this.screenshotEventHandler = screenshotHandler;
        this.activityRefs = new ArrayList<>();
    }

    /**
     * Linear scan comparing each referent with the activity; a reference whose activity was
     * collected gives null and matches nothing.
     */
    private final boolean isTracked(Activity activity) {
        ArrayList<WeakReference<Activity>> arrayList = this.activityRefs;
        if (!(arrayList instanceof Collection) || !arrayList.isEmpty()) {
            Iterator<WeakReference<Activity>> it = arrayList.iterator();
            while (it.hasNext()) {
                if (Intrinsics.areEqual(((WeakReference) it.next()).get(), activity)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void register() {
        this.application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Stops listening, on the activities listened to now as on those resumed later.
     */
    public final void unregister() {
        this.application.unregisterActivityLifecycleCallbacks(this);
        for (WeakReference<Activity> ref : this.activityRefs) {
            Activity activity = ref.get();
            if (activity != null) {
                activity.unregisterScreenCaptureCallback(this.screenCaptureCallback);
            }
        }
        this.activityRefs.clear();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        super.onActivityPaused(activity);
        // The isTracked check turns a pause without a matching resume, or a second pause, into a
        // no-op.
        if (ActivityFilter.isExcluded(activity) || !isTracked(activity)) {
            return;
        }
        activity.unregisterScreenCaptureCallback(this.screenCaptureCallback);
        this.activityRefs.removeIf(ref -> ref.get() == activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        super.onActivityResumed(activity);
        // Skipping already tracked activities keeps one resume after another from registering the
        // callback twice.
        if (ActivityFilter.isExcluded(activity) || isTracked(activity)) {
            return;
        }
        // Runs on the activity's main executor, so takeScreenshot is called on the main thread.
        activity.registerScreenCaptureCallback(activity.getMainExecutor(), this.screenCaptureCallback);
        this.activityRefs.add(new WeakReference<>(activity));
    }
}
