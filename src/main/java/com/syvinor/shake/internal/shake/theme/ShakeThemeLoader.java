/*
 * Reads the colours and dimensions of the Shake screens from the SDK's resources through the
 * context given at construction, so any resource an app overrides is picked up. Each getter
 * resolves its value again on every call, and nothing is cached.
 */
package com.syvinor.shake.internal.shake.theme;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.syvinor.shake.R;

/**
 * The colours and shapes of the Shake screens, read from the SDK's resources (an app may override
 * them).
 */
public class ShakeThemeLoader {
    private final Context context;

    public ShakeThemeLoader(Context context) {
        this.context = context;
    }

    public int getBackgroundColor() {
        return ContextCompat.getColor(context, R.color.shake_sdk_background_color);
    }

    public int getSecondaryBackgroundColor() {
        return ContextCompat.getColor(context, R.color.shake_sdk_secondary_background_color);
    }

    public int getSecondaryTextColor() {
        return ContextCompat.getColor(context, R.color.shake_sdk_secondary_text_color);
    }

    public int getOutlineColor() {
        return ContextCompat.getColor(context, R.color.shake_sdk_outline_color);
    }

    public int getAccentColor() {
        // The accent colour comes from the primary colour resource.
        return ContextCompat.getColor(context, R.color.shake_sdk_primary_color);
    }

    public int getAccentTextColor() {
        return ContextCompat.getColor(context, R.color.shake_sdk_accent_text_color);
    }

    /**
     * getDimension returns pixels already scaled for screen density, so the value may be
     * fractional.
     */
    public float getBorderRadius() {
        return context.getResources().getDimension(R.dimen.shake_sdk_border_radius);
    }

    public float getElevation() {
        return context.getResources().getDimension(R.dimen.shake_sdk_elevation);
    }
}
