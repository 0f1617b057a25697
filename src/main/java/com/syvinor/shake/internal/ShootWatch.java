package com.syvinor.shake.internal;

import android.content.Context;
import android.provider.MediaStore;

/**
 * Watches the device's images for screenshots (ScreenshotObserver, below API 33) between start
 * and stop, and tells its listener of each one.
 */
public final class ShootWatch {
    private final Context context;
    private final Listener listener;
    private ScreenshotObserver observer;

    public interface Listener {
        void onScreenshot();
    }

    public ShootWatch(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        if (observer == null) {
            observer = new ScreenshotObserver(context, null, context.getContentResolver(), listener::onScreenshot);
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        }
    }

    public void stop() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }
}
