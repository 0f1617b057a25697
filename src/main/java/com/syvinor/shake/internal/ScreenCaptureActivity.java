/*
 * Has no layout of its own. onCreate opens the system's screen capture consent dialog;
 * onActivityResult starts ScreenRecordingService in the foreground with the granted result code
 * and consent intent as extras, then finishes whether or not consent was given.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/**
 * Asks the user to let the screen be recorded, and on consent starts the recording service.
 */
public final class ScreenCaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is made only on a first creation: after a recreation the consent dialog is
        // already pending, and asking again would open a second one.
        if (savedInstanceState == null) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            startActivityForResult(manager.createScreenCaptureIntent(), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            ContextCompat.startForegroundService(this, new Intent(this, ScreenRecordingService.class)
                    .putExtra("resultCode", resultCode).putExtra("consent", data));
        } else {
            Logger.log("Screen recording not allowed");
        }
        finish();
    }
}
