package com.syvinor.shake.internal;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvinor.shake.internal.domain.models.TouchEvent;

import java.util.Locale;

/**
 * The touch tracker's listener: tells a tap from a long press and hands the tracker a TouchEvent
 * naming the view under the finger, the kind of touch and the view's text. It never consumes the
 * touch.
 */
public final class TouchEventDetector implements View.OnTouchListener {
    public enum TouchType { TAP, LONG_PRESS }

    private final ActivityTouchTracker tracker;
    private View root;
    private float x;
    private float y;
    private long downTime;

    public TouchEventDetector(ActivityTouchTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            root = view;
            x = event.getRawX();
            y = event.getRawY();
            downTime = event.getEventTime();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            boolean longPress = event.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout();
            handleTouchType(longPress ? TouchType.LONG_PRESS : TouchType.TAP);
        }
        return false;
    }

    /**
     * Records a touch of this kind on the view last pressed, for example "tap \"Send\"" on a
     * Button.
     */
    public void handleTouchType(TouchType touchType) {
        View target = root == null ? null : viewAt(root);
        String property = touchType.name().toLowerCase(Locale.US).replace('_', ' ');
        CharSequence text = target instanceof TextView ? ((TextView) target).getText() : target != null ? target.getContentDescription() : null;
        if (text != null && text.length() > 0) {
            property += " \"" + text + "\"";
        }
        String className = target == null ? "View" : target.getClass().getSimpleName();
        tracker.track(new TouchEvent(className, property, DateUtils.currentTimestamp()));
    }

    // The innermost visible view under the last press, topmost child first.
    private View viewAt(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int[] location = new int[2];
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                child.getLocationOnScreen(location);
                if (child.getVisibility() == View.VISIBLE && x >= location[0] && x < location[0] + child.getWidth()
                        && y >= location[1] && y < location[1] + child.getHeight()) {
                    return viewAt(child);
                }
            }
        }
        return view;
    }
}
