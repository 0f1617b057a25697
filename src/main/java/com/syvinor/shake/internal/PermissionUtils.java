package com.syvinor.shake.internal;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    /**
     * Whether the host app holds the permission; false before the SDK has its application.
     */
    public static boolean isPermissionGranted(String permission) {
        return ShakeSessionState.getApplication() != null
                && ContextCompat.checkSelfPermission(ShakeSessionState.getApplication(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
