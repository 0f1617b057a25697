/*
 * Checks SharedPrefsListStore on Robolectric's application context. A list saved under one key
 * loads back as objects of the class given to loadList, in the same order and with both fields
 * kept. A key that was never written, or one that holds unparseable text, loads as an empty list
 * instead of failing.
 */
package com.syvinor.shake.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsListStoreTest {
    /**
     * A plain class with one text field and one number field, so the round trip covers both kinds.
     */
    public static class Sample {
        String time;
        long used;

        Sample(String time, long used) {
            this.time = time;
            this.used = used;
        }
    }

    @Test
    public void savedListLoadsBackAsItsClass() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefsListStore.saveList(context, Arrays.asList(new Sample("a", 1), new Sample("b", 2)), "memory");

        // loadList returns List<?>, so each element is cast back to Sample before its fields are
        // read.
        List<?> loaded = SharedPrefsListStore.loadList(context, "memory", Sample.class);
        assertEquals(2, loaded.size());
        assertEquals("b", ((Sample) loaded.get(1)).time);
        assertEquals(2L, ((Sample) loaded.get(1)).used);
    }

    @Test
    public void missingOrBrokenListLoadsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(SharedPrefsListStore.loadList(context, "none", Sample.class).isEmpty());
        // Writes malformed text straight into the preferences file the store reads, so loading key
        // "bad" must give an empty list rather than throw.
        context.getSharedPreferences("SHAKE_PREFS_NAME", 0).edit().putString("bad", "{not json").commit();
        assertTrue(SharedPrefsListStore.loadList(context, "bad", Sample.class).isEmpty());
    }
}
