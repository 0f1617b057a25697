package com.syvinor.shake.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the SDK's preferences, the same "SHAKE_PREFS_NAME" file SharedPrefsListStore uses.
 */
public final class PrefsStorage {
    private PrefsStorage() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("SHAKE_PREFS_NAME", Context.MODE_PRIVATE);
    }

    /**
     * The stored value as the caller's type, or null when the key is missing.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key) {
        return (T) prefs(context).getAll().get(key);
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A missing value reads as -1.
     */
    public static float getFloat(Context context, String key) {
        return prefs(context).getFloat(key, -1f);
    }

    public static void put(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }
}
