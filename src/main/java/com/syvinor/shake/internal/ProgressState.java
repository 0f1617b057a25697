package com.syvinor.shake.internal;

// Opens the SDK's screens; read by ScreenshotHandler, ChatSyncCoroutine and the reset coroutines,
// whose issue fills it in.
public interface ProgressState {
    void openHome();

    void openChat();

    void openReport(boolean recording, boolean screenshot, boolean activityHistory);
}
