/*
 * Shows the Shake mark as a centred text view, with the small logo drawn before the text on the
 * start side for the current layout direction.
 */
package com.syvinor.shake.internal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.syvinor.shake.R;

/**
 * The "Reports by Shake" mark: the small logo and its text.
 */
public final class ShakeLogoView extends AppCompatTextView {
    public ShakeLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.shake_sdk_logo_text);
        // The zeros leave the top, end and bottom drawables empty.
        setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shake_sdk_ic_logo_small, 0, 0, 0);
    }
}
