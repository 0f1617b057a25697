/*
 * Checks how BlackBoxRecorder follows BlackBoxConfig's enabled flag. getBlackBox returns null
 * while the flag is off and the collected series while it is on; updateSampling is called after
 * each change so sampling follows the flag. Samples are stored with SharedPrefsListStore, so a
 * second recorder on the same context returns what the first collected. The second test seeds that
 * store directly with timestamped memory samples.
 */
package com.syvinor.shake.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvinor.shake.internal.domain.models.MemoryUsage;

import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlackBoxRecorderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BlackBoxConfig config = new BlackBoxConfig();

    /**
     * Serialises through Gson so the series can be read by their field names, such as
     * memoryUsages.
     */
    private static JsonObject json(Object blackBox) {
        return new Gson().toJsonTree(blackBox).getAsJsonObject();
    }

    @Test
    public void samplesWhileOnAndKeepsTheSamplesForTheNextStart() throws Exception {
        BlackBoxRecorder recorder = new BlackBoxRecorder(context, config);
        recorder.updateSampling();
        assertNull(recorder.getBlackBox());

        config.setBlackBoxEnabled(true);
        recorder.updateSampling();
        // Polls at most 100 times, 50 ms apart (about 5 s), until at least two memory samples
        // exist.
        for (int i = 0; i < 100 && json(recorder.getBlackBox()).getAsJsonArray("memoryUsages").size() < 2; i++) {
            Thread.sleep(50);
        }
        config.setBlackBoxEnabled(false);
        recorder.updateSampling();
        assertNull(recorder.getBlackBox());
        Thread.sleep(200);
        // On again without updateSampling: the samples can be read while sampling stays stopped.
        config.setBlackBoxEnabled(true);
        JsonObject box = json(recorder.getBlackBox());
        assertTrue(box.getAsJsonArray("memoryUsages").size() >= 2);
        for (String series : new String[]{"appMemoryUsages", "diskUsages", "batteryUsages", "networkUsages", "orientations"}) {
            assertTrue(series, box.getAsJsonArray(series).size() >= 1);
        }
        // A fresh recorder yields an equal box, so the samples are read from storage rather than
        // held by the first recorder.
        assertEquals(box, json(new BlackBoxRecorder(context, config).getBlackBox()));
    }

    @Test
    public void reportsOnlyTheMinuteBeforeTheNewestSample() {
        // Three samples at 0, 50 000 and 100 000 ms. The newest is at 100 000, so the one-minute
        // window starts at 40 000 and drops the first sample: two remain, the first with used 2.
        SharedPrefsListStore.saveList(context, List.of(new MemoryUsage(1, stamp(0)), new MemoryUsage(2, stamp(50_000)),
                new MemoryUsage(3, stamp(100_000))), "KEY_MEMORY_USAGES");
        config.setBlackBoxEnabled(true);
        JsonObject box = json(new BlackBoxRecorder(context, config).getBlackBox());
        assertEquals(2, box.getAsJsonArray("memoryUsages").size());
        assertEquals(2, box.getAsJsonArray("memoryUsages").get(0).getAsJsonObject().get("used").getAsInt());
        // No battery samples were seeded, so that series is empty.
        assertEquals(0, box.getAsJsonArray("batteryUsages").size());
    }

    private static String stamp(long millis) {
        // A fixed base plus an offset, formatted in UTC so the stored stamps do not depend on the
        // machine's time zone.
        return DateUtils.formatTimestamp(1_700_000_000_000L + millis, TimeZone.getTimeZone("UTC"));
    }
}
