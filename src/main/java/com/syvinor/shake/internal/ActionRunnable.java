/*
 * Runnable that, each time it runs, fetches the current listener of the held ScreenshotObserver
 * and invokes it without arguments.
 */
package com.syvinor.shake.internal;

public final class ActionRunnable implements Runnable {
    public final ScreenshotObserver target;

    public ActionRunnable(ScreenshotObserver screenshotObserver) {
        this.target = screenshotObserver;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScreenshotObserver.getListener(this.target).invoke();
    }
}
