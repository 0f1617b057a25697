package com.syvinor.shake.internal;

/**
 * Puts the touch tracker's listener on the front activity and takes it off again.
 */
public interface TouchControl {
    void installTouchListener();

    void clearTouchListener();

    void forwardTouchEvent(TouchEventDetector.TouchType touchType);
}
