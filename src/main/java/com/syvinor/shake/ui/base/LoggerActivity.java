/*
 * Base activity that passes a layout resource id to AppCompatActivity and logs each lifecycle
 * callback right after the superclass has handled it.
 */
package com.syvinor.shake.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syvinor.shake.internal.Logger;

public class LoggerActivity extends AppCompatActivity {
    /**
     * i is the content layout id AppCompatActivity inflates during onCreate.
     */
    public LoggerActivity(int i) {
        super(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each message names ShakeActivity whatever subclass is actually running.
        Logger.log("ShakeActivity onCreate called");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("ShakeActivity onDestroy called");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("ShakeActivity onPause called");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("ShakeActivity onResume called");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Logger.log("ShakeActivity onSaveInstanceState called");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("ShakeActivity onStart called");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log("ShakeActivity onStop called");
    }
}
