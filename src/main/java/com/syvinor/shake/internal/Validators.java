package com.syvinor.shake.internal;

import android.util.Patterns;

/**
 * Checks of the form's answers.
 */
public final class Validators {
    private Validators() {
    }

    /**
     * True for one address such as "a.b@example.com"; blank text is not an address.
     */
    public static boolean isEmail(CharSequence text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
