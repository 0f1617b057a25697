package com.syvinor.shake.internal;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

/**
 * The foreground service the platform wants while the screen is recorded: it shows the recording
 * notification and starts the ScreenRecorder with the user's consent.
 */
public final class ScreenRecordingService extends Service {
    private static final int NOTIFICATION_ID = 4711;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, new ScreenRecordingNotification(this).createNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, new ScreenRecordingNotification(this).createNotification());
        }
        DependencyRegistry.getScreenRecorder().record(intent.getIntExtra("resultCode", 0), intent.getParcelableExtra("consent"));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
