package com.syvinor.shake.internal;

/**
 * Colour helpers for the views (TicketViewHolder's placeholder tint).
 */
public final class ColorUtils {
    public static final ColorUtils INSTANCE = new ColorUtils();

    private ColorUtils() {
    }

    /**
     * The colour with its alpha set to the given fraction (0 to 1).
     */
    public final int adjustColor(int color, float alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, Math.round(alpha * 255));
    }

    // Default-argument form: bit 2 of the mask selects half alpha.
    public static int adjustColor(ColorUtils colorUtils, int color, float alpha, int mask, Object marker) {
        return colorUtils.adjustColor(color, (mask & 2) != 0 ? 0.5f : alpha);
    }
}
