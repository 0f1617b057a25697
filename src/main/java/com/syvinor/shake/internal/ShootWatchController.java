/*
 * Turns screenshot detection on and off and forwards each detected screenshot to the
 * ScreenshotHandler. createShootWatch must be called first; until then the start and stop calls do
 * nothing because no ShootWatch exists. onFeatureFlagChanged re-reads the detection flag and
 * starts or stops watching to match it.
 */
package com.syvinor.shake.internal;

import kotlin.jvm.internal.Intrinsics;

public final class ShootWatchController implements ShootWatch.Listener {

    private final ShootWatchFactory shootWatchFactory;
    private final BlackBoxConfig featureFlagProvider;
    private final ScreenProvider screenProvider;
    private final ScreenshotHandler screenshotEventHandler;
    private ShootWatch shootWatch;

    public ShootWatchController(
        ShootWatchFactory shootWatchFactory,
        BlackBoxConfig featureFlagProvider,
        ScreenProvider screenProvider,
        ScreenshotHandler screenshotEventHandler
    ) {
        Intrinsics.checkNotNullParameter(shootWatchFactory, "shootWatchFactory");
        Intrinsics.checkNotNullParameter(featureFlagProvider, "featureFlagProvider");
        Intrinsics.checkNotNullParameter(screenProvider, "screenProvider");
        Intrinsics.checkNotNullParameter(screenshotEventHandler, "screenshotEventHandler");
        this.shootWatchFactory = shootWatchFactory;
        this.featureFlagProvider = featureFlagProvider;
        this.screenProvider = screenProvider;
        this.screenshotEventHandler = screenshotEventHandler;
    }

    @Override
    public void onScreenshot() {
        screenshotEventHandler.takeScreenshot();
    }

    public void createShootWatch() {
        // Passes this controller as the listener, so screenshots seen by the new ShootWatch come
        // back through onScreenshot. A second call replaces the instance without stopping the
        // previous one.
        shootWatch = shootWatchFactory.create(this);
    }

    public void onFeatureFlagChanged() {
        if (featureFlagProvider.isScreenshotDetectionEnabled()) {
            startShootWatch();
        } else {
            stopShootWatch();
        }
    }

    // Watching only starts while detection is enabled and no SDK screen is open.
    public void startShootWatch() {
        if (featureFlagProvider.isScreenshotDetectionEnabled() && !screenProvider.isShakeScreenOpen()) {
            if (shootWatch != null) {
                shootWatch.start();
            }
        }
    }

    /**
     * Unlike start, this does not check the flag or open screens; it stops any created instance.
     */
    public void stopShootWatch() {
        if (shootWatch != null) {
            shootWatch.stop();
        }
    }
}
