/*
 * Registers a notification channel through the NotificationManager of the application held by
 * ShakeSessionState.
 */
package com.syvinor.shake.internal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;


/**
 * Registers the SDK's notification channels with the host app.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    /**
     * NotificationChannel exists only from API level 26, so callers must not reach this on older
     * devices.
     */
    public static void createNotificationChannel(NotificationChannel channel) {
        NotificationManager manager = (NotificationManager) ShakeSessionState.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }
}
