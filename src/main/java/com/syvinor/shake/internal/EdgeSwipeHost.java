/*
 * Registers for activity lifecycle callbacks. While a host activity is resumed, its window
 * callback is wrapped in a TouchReader that feeds each touch to a GestureDetector before the
 * window handles it. The detector's RightEdgeGestureListener gets this host, whose device info and
 * swipe listener the static accessors expose. On pause the reader is taken off again.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.app.Application;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;

/**
 * Reads the touches on each resumed host activity (not Shake's own screens) for a fast swipe in
 * from the right edge, which RightEdgeGestureListener reports to the swipe listener.
 */
public final class EdgeSwipeHost extends SimpleActivityLifecycleCallbacks {
    private final DeviceInfo device;
    private final SwipeListener swipeListener;

    public interface SwipeListener {
        void onSwipe();
    }

    public EdgeSwipeHost(DeviceInfo device, SwipeListener swipeListener) {
        this.device = device;
        this.swipeListener = swipeListener;
    }

    public static DeviceInfo deviceOf(EdgeSwipeHost host) {
        return host.device;
    }

    public static SwipeListener swipeListenerOf(EdgeSwipeHost host) {
        return host.swipeListener;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!ActivityFilter.isExcluded(activity)) {
            Window window = activity.getWindow();
            // Wraps whatever callback the window holds now, so the activity's own dispatch still
            // runs after detection.
            window.setCallback(new TouchReader(window.getCallback(), new GestureDetector(activity, new RightEdgeGestureListener(this))));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Window window = activity.getWindow();
        // The callback is unwrapped only when the top callback is a TouchReader, so a callback set
        // over it since the resume is left in place.
        if (window.getCallback() instanceof TouchReader) {
            window.setCallback(((TouchReader) window.getCallback()).getWrapped());
        }
    }

    /**
     * The window's own callback, with each touch shown to the gesture detector first.
     */
    private static final class TouchReader extends WindowCallbackWrapper {
        private final GestureDetector detector;

        TouchReader(Window.Callback callback, GestureDetector detector) {
            super(callback);
            this.detector = detector;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // The detector's result is ignored, so a swipe never consumes the touch.
            detector.onTouchEvent(event);
            return super.dispatchTouchEvent(event);
        }
    }
}
