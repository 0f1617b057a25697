/*
 * Shows a floating overlay button in the activity's window that offers report, screen recording
 * and screenshot actions, and keeps it on screen. The constructor inflates the view and sets which
 * buttons show. attach adds the view to the activity's WindowManager, restores a saved position
 * given as screen fractions and installs a layout listener; detach stops the recording animation
 * and removes the view. Helper listener classes read and change the private drag origin, size,
 * layout params and expansion through the static access$ methods and reach the Listener through
 * getListenerFor.
 */
package com.syvinor.shake.internal;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syvinor.shake.R;

public class ReportBubble {
    public static int activeBubbleCount;
    private final View bubbleView;
    private WindowManager windowManager;
    private final View container;
    private final View reportButtonContainer;
    private final View recordingButtonContainer;
    private final ImageView recordingIcon;
    private final View screenshotButtonContainer;
    /**
     * Current window position and size; null until attach, and createLayoutParams copies its x and
     * y, so attaching again keeps the bubble where it was.
     */
    private WindowManager.LayoutParams layoutParams;
    private ValueAnimator progressAnimator;
    private final ProgressBar recordingProgress;
    private Listener listener;
    /**
     * Pointer start position, recorded by the touch listener through the access$ accessors.
     */
    private float dragStartX;
    private float dragStartY;
    private int screenWidth;
    private int screenHeight;
    /**
     * Bubble size, set from outside through access$setBubbleWidth and access$setBubbleHeight; it
     * is 0 until then, which changes how far moveBubble pulls the bubble back.
     */
    private int bubbleWidth;
    private int bubbleHeight;
    /**
     * Pixel margin for the first placement; attach replaces this 25 with 25dp converted to pixels.
     */
    private int edgeMargin = 25;
    /**
     * Lets setExpanded skip updates when the state does not change.
     */
    private boolean expanded;
    /**
     * True between a successful attach and a successful detach.
     */
    private boolean attached;
    private final View.OnTouchListener touchListener = new BubbleTouchListener(this);

    public interface Listener {
        void onReportClicked();
        void onBubbleMoved(float xPercent, float yPercent);
        void onBubbleDismissed();

        void onReset();

        void onScreenshotClicked();
    }

    /**
     * Inflates the layout through the SDK theme wrapped around the given context, so the layout's
     * theme attributes resolve from that theme; the view is not on screen until attach.
     */
    public ReportBubble(Context context, boolean showReport, boolean showRecord, boolean showScreenshot) {
        ContextThemeWrapper themeContext = new ContextThemeWrapper(context, R.style.shake_sdk_AppTheme);
        LayoutInflater inflater = LayoutInflater.from(themeContext);
        bubbleView = inflater.inflate(R.layout.shake_sdk_view_report_button, null);

        container = bubbleView.findViewById(R.id.container);
        reportButtonContainer = bubbleView.findViewById(R.id.report_button_container);
        recordingButtonContainer = bubbleView.findViewById(R.id.recording_button_container);
        recordingIcon = bubbleView.findViewById(R.id.image_recording_button);
        screenshotButtonContainer = bubbleView.findViewById(R.id.screenshot_button_container);
        recordingProgress = bubbleView.findViewById(R.id.screen_recording_progressbar);

        updateButtons(showReport, showRecord, showScreenshot);
        attached = false;
    }

    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        int x, y;
        // Bottom-start gravity makes x the distance from the left edge and y the distance from the
        // bottom edge.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
        // Keep the previous position if the bubble was already placed, otherwise start at the margin
        if (this.layoutParams == null) {
            x = edgeMargin;
            y = edgeMargin;
        } else {
            x = this.layoutParams.x;
            y = this.layoutParams.y;
        }
        layoutParams.x = x;
        layoutParams.y = y;
        return layoutParams;
    }

    /**
     * Falls back to zeroed metrics when the window service is unavailable, which makes screen
     * width and height 0.
     */
    private DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics;
    }

    private int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    private int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * A scale of 1500 steps over 15000 ms advances the bar 100 steps per second at a constant
     * rate, and it restarts every 15 seconds with no end.
     */
    private void startProgressAnimation() {
        recordingProgress.setMax(1500);
        progressAnimator = ValueAnimator.ofInt(0, recordingProgress.getMax()).setDuration(15000L);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        progressAnimator.addListener(new ProgressAnimatorListener(this));
        progressAnimator.addUpdateListener(new ProgressUpdateListener(3, this));
        progressAnimator.start();
    }

    /**
     * Order matters: the screen size and margin must be known before createLayoutParams and
     * moveBubble run, and the view must be added to the window before moveBubble's
     * updateViewLayout can act on it.
     */
    public void attach(Activity activity) {
        screenWidth = getScreenWidth(activity);
        screenHeight = getScreenHeight(activity);
        edgeMargin = (int) UiUtils.dpToPx(activity, 25.0f);

        layoutParams = createLayoutParams();
        windowManager = activity.getWindowManager();

        bubbleView.setVisibility(View.VISIBLE);
        windowManager.addView(bubbleView, layoutParams);

        View reportImage = bubbleView.findViewById(R.id.image_report_button);
        if (reportImage != null) reportImage.setBackground(null);

        View recordingImage = bubbleView.findViewById(R.id.image_recording_button);
        if (recordingImage != null) recordingImage.setBackground(null);

        float relativeX = PrefsStorage.getFloat(activity, "bubble_x_percent");
        float relativeY = PrefsStorage.getFloat(activity, "bubble_y_percent");

        // A value of -1 in either fraction counts as no saved position, and the default corner is
        // kept. Example: fractions 0.5 and 0.25 on a 1080x1920 screen give x=540 and y=480,
        // counted from the bottom-left.
        if (relativeX != -1f && relativeY != -1f) {
            moveBubble((int)(screenWidth * relativeX), (int)(screenHeight * relativeY));
        }

        bubbleView.setElevation(UiUtils.dpToPx(bubbleView.getContext(), 4));
        // The saved fractions are handed to a layout listener that runs once the view tree has
        // been laid out.
        bubbleView.getViewTreeObserver().addOnGlobalLayoutListener(new BubbleLayoutListener(this, relativeX, relativeY));
        attached = true;
    }

    /**
     * Removes the update listeners before ending a running animation, so ending it sends no more
     * progress updates. If the view is not attached to this window manager, the exception is
     * logged and attached keeps its value.
     */
    public void detach(Activity activity) {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.end();
        }

        windowManager = activity.getWindowManager();

        try {
            windowManager.removeViewImmediate(bubbleView);
            attached = false;
        } catch (IllegalArgumentException e) {
            Logger.logError("Cannot detach report bubble", e);
        }
    }

    /**
     * Only coordinates past the screen size are pulled back, to the screen size minus the bubble
     * size; all others, negatives included, pass through unchanged. Example: with screenWidth 1080
     * and bubbleWidth 150, x=1200 becomes 930, while x=1000 stays 1000.
     */
    private void moveBubble(int x, int y) {
        if (x > screenWidth) {
            layoutParams.x = screenWidth - bubbleWidth;
        } else {
            layoutParams.x = x;
        }
        if (y > screenHeight) {
            layoutParams.y = screenHeight - bubbleHeight;
        } else {
            layoutParams.y = y;
        }
        windowManager.updateViewLayout(bubbleView, layoutParams);
    }

    /**
     * Expanding grows the window to 103% of the current view size, so a 200x200 view gets 206x206,
     * and raises elevation from 4dp to 7dp; collapsing goes back to wrap content.
     */
    private void setExpanded(boolean expanded) {
        if (this.expanded == expanded) {
            return;
        }
        layoutParams.width = expanded ? (int)(bubbleView.getWidth() * 1.03) : WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = expanded ? (int)(bubbleView.getHeight() * 1.03) : WindowManager.LayoutParams.WRAP_CONTENT;
        int elev = expanded ? 7 : 4;
        bubbleView.setElevation(UiUtils.dpToPx(bubbleView.getContext(), elev));
        windowManager.updateViewLayout(bubbleView, layoutParams);
        this.expanded = expanded;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The report button shows only when it is the one button requested: (true,false,false) shows
     * it, while (true,true,false) hides it. The same touch listener is set on the bubble and on
     * every button, so a touch that starts on any of them is handled the same way.
     */
    public void updateButtons(boolean showReportBtn, boolean showRecordBtn, boolean showScreenshotBtn) {
        reportButtonContainer.setVisibility((showReportBtn && !showRecordBtn && !showScreenshotBtn) ? View.VISIBLE : View.GONE);
        reportButtonContainer.setOnClickListener(new ReportClickListener(this));
        bubbleView.setOnTouchListener(touchListener);
        reportButtonContainer.setOnTouchListener(touchListener);

        recordingButtonContainer.setVisibility(showRecordBtn ? View.VISIBLE : View.GONE);
        // The recording look needs both an active recording in the global config and a visible
        // record button; otherwise the start icon and primary background are used and the progress
        // bar is hidden.
        if (DependencyRegistry.getBlackBoxConfig().isRecording() && showRecordBtn) {
            recordingIcon.setImageResource(R.drawable.shake_sdk_ic_recording_stop_icon);
            container.setBackgroundResource(R.drawable.shake_sdk_button_report_red_background);
            recordingProgress.setVisibility(View.VISIBLE);
            // -90 degrees turns the progress bar a quarter turn counterclockwise.
            recordingProgress.setRotation(-90.0f);
            startProgressAnimation();
        } else {
            recordingIcon.setImageResource(R.drawable.shake_sdk_ic_add_attachment_record_screen);
            container.setBackgroundResource(R.color.shake_sdk_primary_color);
            recordingProgress.setVisibility(View.GONE);
        }
        recordingButtonContainer.setOnClickListener(new ProgressResetClickListener(this));
        recordingButtonContainer.setOnTouchListener(touchListener);

        screenshotButtonContainer.setVisibility(showScreenshotBtn ? View.VISIBLE : View.GONE);
        screenshotButtonContainer.setOnClickListener(new ScreenshotClickListener(this));
        screenshotButtonContainer.setOnTouchListener(touchListener);
    }

    public boolean isAttached() {
        return attached;
    }

    /**
     * Static accessors that let the helper listener classes read and write the bubble's private
     * state; each setter returns the value it stored.
     */
    public static float access$getDragStartX(ReportBubble bubble) {
        return bubble.dragStartX;
    }

    public static float access$setDragStartX(ReportBubble bubble, float dragStartX) {
        bubble.dragStartX = dragStartX;
        return dragStartX;
    }

    public static float access$getDragStartY(ReportBubble bubble) {
        return bubble.dragStartY;
    }

    public static float access$setDragStartY(ReportBubble bubble, float dragStartY) {
        bubble.dragStartY = dragStartY;
        return dragStartY;
    }

    public static View access$getBubbleView(ReportBubble bubble) {
        return bubble.bubbleView;
    }

    public static int access$setBubbleWidth(ReportBubble bubble, int bubbleWidth) {
        bubble.bubbleWidth = bubbleWidth;
        return bubbleWidth;
    }

    public static int access$setBubbleHeight(ReportBubble bubble, int bubbleHeight) {
        bubble.bubbleHeight = bubbleHeight;
        return bubbleHeight;
    }

    public static WindowManager.LayoutParams access$setLayoutParams(ReportBubble bubble, WindowManager.LayoutParams layoutParams) {
        bubble.layoutParams = layoutParams;
        return layoutParams;
    }

    public static WindowManager.LayoutParams access$getLayoutParams(ReportBubble bubble) {
        return bubble.layoutParams;
    }

    public static void access$moveBubble(ReportBubble bubble, int x, int y) {
        bubble.moveBubble(x, y);
    }

    public static void access$setExpanded(ReportBubble bubble, boolean expanded) {
        bubble.setExpanded(expanded);
    }

    public static WindowManager.LayoutParams access$createLayoutParams(ReportBubble bubble) {
        return bubble.createLayoutParams();
    }

    public static WindowManager access$getWindowManager(ReportBubble bubble) {
        return bubble.windowManager;
    }

    public static ValueAnimator access$getProgressAnimator(ReportBubble bubble) {
        return bubble.progressAnimator;
    }

    /**
     * Returns the listener, which is null until setListener is called.
     */
    public static Listener getListenerFor(ReportBubble bubble) {
        return bubble.listener;
    }

    public static int access$getScreenWidth(ReportBubble bubble) {
        return bubble.screenWidth;
    }

    public static int access$getScreenHeight(ReportBubble bubble) {
        return bubble.screenHeight;
    }

    public static ProgressBar getProgressBarFor(ReportBubble bubble) {
        return bubble.recordingProgress;
    }
}
