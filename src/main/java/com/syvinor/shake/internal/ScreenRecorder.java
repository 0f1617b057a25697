package com.syvinor.shake.internal;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the screen into an MP4 file with the platform's screen capture: the user's consent
 * (ScreenCaptureActivity), a foreground service with its notification (ScreenRecordingService), then
 * the screen mirrored into a MediaRecorder until stop, which hands the video to whoever started it.
 */
public class ScreenRecorder {
    private final Context context;
    private final BlackBoxConfig config;
    private Listener listener;
    private MediaProjection projection;
    private VirtualDisplay display;
    private MediaRecorder mediaRecorder;
    private FileOutputStream output;
    private File video;

    public interface Listener {
        void onVideoRecorded(String path);
    }

    public ScreenRecorder(Context context, BlackBoxConfig config) {
        this.context = context;
        this.config = config;
    }

    public boolean isRecording() {
        return config.isRecording();
    }

    /**
     * Asks for the user's consent; the recording starts once it is given.
     */
    public void start(Listener listener) {
        this.listener = listener;
        context.startActivity(new Intent(context, ScreenCaptureActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Called by the service with the consent's result.
     */
    void record(int resultCode, Intent consent) {
        MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The encoder wants even sizes.
        int width = metrics.widthPixels / 2 * 2;
        int height = metrics.heightPixels / 2 * 2;
        video = new File(context.getCacheDir(), "shake_screen_recording_" + System.currentTimeMillis() + ".mp4");
        try {
            projection = manager.getMediaProjection(resultCode, consent);
            // The user or the system may end the projection; the recording then ends as on stop.
            projection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    stop();
                }
            }, new Handler(Looper.getMainLooper()));
            output = new FileOutputStream(video);
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setVideoEncodingBitRate(6000000);
            mediaRecorder.setOutputFile(output.getFD());
            mediaRecorder.prepare();
            display = projection.createVirtualDisplay("ShakeScreenRecording", width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
            mediaRecorder.start();
            config.setRecording(true);
        } catch (IOException | RuntimeException e) {
            Logger.error("Screen recording could not start", e);
            release();
        }
    }

    /**
     * Ends the recording, if one runs, and hands its video on.
     */
    public void stop() {
        if (!config.isRecording()) {
            return;
        }
        config.setRecording(false);
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Logger.error("Screen recording stopped without video", e);
        }
        release();
        if (listener != null) {
            listener.onVideoRecorded(video.getPath());
        }
    }

    private void release() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (display != null) {
            display.release();
            display = null;
        }
        try {
            if (output != null) {
                output.close();
                output = null;
            }
        } catch (IOException e) {
            Logger.error("Screen recording file not closed", e);
        }
        if (projection != null) {
            MediaProjection ended = projection;
            projection = null;
            ended.stop();
        }
        context.stopService(new Intent(context, ScreenRecordingService.class));
    }
}
