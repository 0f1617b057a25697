package com.syvinor.shake.internal;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Cuts the text to at most maxLength characters; null stays null.
     */
    public static String truncate(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }
}
