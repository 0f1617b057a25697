/*
 * Persists lists as Gson JSON strings in the SHAKE_PREFS_NAME preferences file, one key per list,
 * and reads them back into a CopyOnWriteArrayList of a given element class. Errors in either
 * direction are swallowed.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SharedPrefsListStore {
    public static final SharedPrefsListStore INSTANCE = new SharedPrefsListStore();

    private SharedPrefsListStore() {
    }

    public static final void saveList(Context context, List list, String key) {
        Intrinsics.checkNotNullParameter(context, "context");

        try {
            String json = new Gson().toJson(list);
            // apply writes in the background, and a serialization failure leaves the stored value
            // unchanged.
            context.getSharedPreferences("SHAKE_PREFS_NAME", 0).edit().putString(key, json).apply();
        } catch (Exception e) {
        }

    }

    public static final CopyOnWriteArrayList loadList(Context context, String key, Class clazz) {
        Intrinsics.checkNotNullParameter(context, "context");

        ArrayList list = null;
        try {
            String json = context.getSharedPreferences("SHAKE_PREFS_NAME", 0).getString(key, "");
            // clazz supplies the element type, so Gson builds objects of that class instead of
            // generic maps.
            Type type = TypeToken.getParameterized(ArrayList.class, clazz).getType();
            list = (ArrayList) new Gson().fromJson(json, type);
        } catch (Exception e) {
        }

        // A missing key reads as "", which Gson turns into null, so an absent or unreadable list
        // gives a new empty list.
        if (list == null) {
            return new CopyOnWriteArrayList<>();
        }
        return new CopyOnWriteArrayList<>(list);
    }
}
