package com.syvinor.shake.internal;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The SDK's notification channels.
 */
public final class NotificationChannels {
    private NotificationChannels() {
    }

    /**
     * The screen recording's channel, "screen_recording": low importance, with no sound or
     * vibration.
     */
    public static NotificationChannel createScreenRecordingChannel() {
        NotificationChannel channel = new NotificationChannel("screen_recording", "Screen recording", NotificationManager.IMPORTANCE_LOW);
        channel.setSound(null, null);
        channel.enableVibration(false);
        return channel;
    }
}
