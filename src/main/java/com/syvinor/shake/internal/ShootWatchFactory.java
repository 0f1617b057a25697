/*
 * Holds a Context and builds a ShootWatch on it for a given listener; every create call returns a
 * new watch that has not been started.
 */
package com.syvinor.shake.internal;

import android.content.Context;

/**
 * Makes the ShootWatch that ShootWatchController drives.
 */
public final class ShootWatchFactory {
    private final Context context;

    public ShootWatchFactory(Context context) {
        this.context = context;
    }

    public ShootWatch create(ShootWatch.Listener listener) {
        return new ShootWatch(context, listener);
    }
}
