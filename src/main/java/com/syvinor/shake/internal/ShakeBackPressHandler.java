package com.syvinor.shake.internal;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of a Shake screen, so none is left open over the next one: when a screen
 * is created and on each back press. The screens call it under three names.
 */
public final class ShakeBackPressHandler {
    public static final ShakeBackPressHandler INSTANCE = new ShakeBackPressHandler();
    public static final ShakeBackPressHandler instance = INSTANCE;

    private ShakeBackPressHandler() {
    }

    public void handleBackPress(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    public void attach(Activity activity) {
        handleBackPress(activity);
    }

    public void register(Activity activity) {
        handleBackPress(activity);
    }
}
