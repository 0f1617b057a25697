package com.syvinor.shake.internal;

import android.app.Activity;
import android.app.Application;

/**
 * Follows the activity in front for ShootWatchController: whether it is one of Shake's own screens,
 * and the device's screenshots are watched only while one of the host's activities is resumed.
 */
public final class ScreenProvider extends SimpleActivityLifecycleCallbacks {
    private ShootWatchController controller;
    private boolean shakeScreenOpen;

    public void register(Application application, ShootWatchController controller) {
        this.controller = controller;
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isShakeScreenOpen() {
        return shakeScreenOpen;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        shakeScreenOpen = ActivityFilter.isExcluded(activity);
        controller.startShootWatch();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        controller.stopShootWatch();
    }
}
