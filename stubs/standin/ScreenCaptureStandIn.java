// Stand-in for the device's screen capture grant, which only a device gives (Robolectric's
// MediaProjectionManager hands out no projection): consent() is the answer of the system's consent
// screen, an Intent carrying a projection; the projection allows video only and, once stopped, tells
// its callbacks and is no longer valid. Robolectric's shadows play the virtual display and the
// MediaRecorder, which writes no frames.
package standin;

import android.app.ActivityOptions;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class ScreenCaptureStandIn extends IMediaProjection.Stub {
    private final List<IMediaProjectionCallback> callbacks = new ArrayList<>();
    private boolean valid = true;
    private int taskId = -1;
    private ActivityOptions.LaunchCookie launchCookie;

    public static Intent consent() {
        Bundle extras = new Bundle();
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new ScreenCaptureStandIn());
        return new Intent().putExtras(extras);
    }

    @Override
    public void start(IMediaProjectionCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void stop() throws RemoteException {
        valid = false;
        for (IMediaProjectionCallback callback : new ArrayList<>(callbacks)) {
            callback.onStop();
        }
    }

    @Override
    public boolean canProjectAudio() {
        return false;
    }

    @Override
    public boolean canProjectVideo() {
        return true;
    }

    @Override
    public boolean canProjectSecureVideo() {
        return false;
    }

    @Override
    public int applyVirtualDisplayFlags(int flags) {
        return flags;
    }

    @Override
    public void registerCallback(IMediaProjectionCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void unregisterCallback(IMediaProjectionCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public ActivityOptions.LaunchCookie getLaunchCookie() {
        return launchCookie;
    }

    @Override
    public void setLaunchCookie(ActivityOptions.LaunchCookie launchCookie) {
        this.launchCookie = launchCookie;
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    @Override
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public void notifyVirtualDisplayCreated(int displayId) {
    }
}
