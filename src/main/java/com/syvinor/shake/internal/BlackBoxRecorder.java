/*
 * Keeps rolling histories of device readings: system memory, app memory, disk, battery, network
 * and orientation. Each history is persisted and can be read back as a BlackBox covering its last
 * minute. Two SamplingTask instances run on one scheduled executor, one every 500 ms and one every
 * 2000 ms, and the static sample* methods forward a recorder to its private record* methods. Each
 * record call drops the oldest entry when its list is full, appends a DeviceInfo reading and saves
 * the list under its own SharedPrefsListStore key, and the constructor loads those keys back.
 * updateSampling starts or stops both tasks according to BlackBoxConfig.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import com.syvinor.shake.internal.domain.models.AppMemoryUsage;
import com.syvinor.shake.internal.domain.models.BatteryUsage;
import com.syvinor.shake.internal.domain.models.BlackBox;
import com.syvinor.shake.internal.domain.models.DiskUsage;
import com.syvinor.shake.internal.domain.models.MemoryUsage;
import com.syvinor.shake.internal.domain.models.NetworkUsage;
import com.syvinor.shake.internal.domain.models.Orientation;
import com.syvinor.shake.internal.domain.models.TimeOccurred;
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BlackBoxRecorder {
    /**
     * Copy-on-write lists let sampling threads append while getBlackBox copies them on another
     * thread, without explicit locking.
     */
    private final CopyOnWriteArrayList appMemoryUsages;
    private final CopyOnWriteArrayList memoryUsages;

    private final CopyOnWriteArrayList diskUsages;

    private final CopyOnWriteArrayList batteryUsages;

    private final CopyOnWriteArrayList networkUsages;

    private final CopyOnWriteArrayList orientations;

    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(6);
    /**
     * Handles for the two periodic tasks; they are null until first started and are checked before
     * scheduling or cancelling.
     */
    private ScheduledFuture fastSamplingFuture;
    private ScheduledFuture slowSamplingFuture;

    private final Context context;

    private final BlackBoxConfig config;
    private final DeviceInfo deviceInfo;

    private void startFastSampling() {
        // The first run is immediate. The two tasks differ only in period and in the second
        // SamplingTask argument: 0 here and 1 for the slow task.
        this.fastSamplingFuture = this.executor.scheduleAtFixedRate(new SamplingTask(this, 0), 0, 500, TimeUnit.MILLISECONDS);
    }

    private void startSlowSampling() {
        this.slowSamplingFuture = this.executor.scheduleAtFixedRate(new SamplingTask(this, 1), 0, 2000, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns null while the black box is disabled. Otherwise each list is copied and trimmed to
     * the minute ending at its own newest sample, so different lists can end at different times.
     */
    public BlackBox getBlackBox() {
        if (!this.config.isBlackBoxEnabled()) {
            return null;
        }
        List memoryList = trimToLastMinute(memoryUsages);
        List appMemoryList = trimToLastMinute(appMemoryUsages);
        List diskUsageList = trimToLastMinute(diskUsages);
        List batteryUsageList = trimToLastMinute(batteryUsages);
        List networkUsageList = trimToLastMinute(networkUsages);
        List orientations2 = trimToLastMinute(orientations);
        return new BlackBox(
                memoryList,
                appMemoryList,
                diskUsageList,
                batteryUsageList,
                networkUsageList,
                orientations2
        );
    }

    public static void sampleAppMemory(BlackBoxRecorder recorder, String timeOccurred) {
        recorder.recordAppMemory(timeOccurred);
    }

    public static void sampleDisk(BlackBoxRecorder recorder, String timeOccurred) {
        recorder.recordDisk(timeOccurred);
    }

    public static void sampleBattery(BlackBoxRecorder recorder, String timeOccurred) {
        recorder.recordBattery(timeOccurred);
    }

    public static void sampleNetwork(BlackBoxRecorder recorder, String timeOccurred) {
        recorder.recordNetwork(timeOccurred);
    }

    public static void sampleOrientation(BlackBoxRecorder recorder, String timeOccurred) {
        recorder.recordOrientation(timeOccurred);
    }

    public void updateSampling() {
        if (this.config.isBlackBoxEnabled()) {
            ensureSamplingRunning();
        } else {
            stopSampling();
        }
    }

    public static void sampleMemory(BlackBoxRecorder recorder, String timeOccurred) {
        recorder.recordMemory(timeOccurred);
    }

    private void recordBattery(String timeOccurred) {
        // Battery, network and orientation keep at most 30 entries; memory, app memory and disk
        // keep at most 120. Thirty entries 2000 ms apart, or 120 entries 500 ms apart, both span
        // one minute, the window that trimToLastMinute keeps.
        if (this.batteryUsages.size() >= 30) {
            this.batteryUsages.remove(0);
        }
        BatteryUsage batteryUsage = new BatteryUsage(
                this.deviceInfo.getBatteryStatus(),
                this.deviceInfo.getBatteryLevel(),
                timeOccurred
        );
        this.batteryUsages.add(batteryUsage);
        // After every sample a plain ArrayList copy is saved, so the stored list matches the
        // in-memory one as of the last sample.
        SharedPrefsListStore.saveList(this.context, new ArrayList(this.batteryUsages), "KEY_BATTERY_USAGES");
    }

    private void recordDisk(String timeOccurred) {
        if (this.diskUsages.size() >= 120) {
            this.diskUsages.remove(0);
        }
        DiskUsage diskUsage = new DiskUsage(
                this.deviceInfo.getUsedDiskSpace(),
                timeOccurred
        );
        this.diskUsages.add(diskUsage);
        SharedPrefsListStore.saveList(this.context, new ArrayList(this.diskUsages), "KEY_DISK_USAGES");
    }

    private void recordMemory(String timeOccurred) {
        if (this.memoryUsages.size() >= 120) {
            this.memoryUsages.remove(0);
        }
        MemoryUsage memoryUsage = new MemoryUsage(
                this.deviceInfo.getUsedMemory(),
                timeOccurred
        );
        memoryUsages.add(memoryUsage);
        SharedPrefsListStore.saveList(this.context, new ArrayList(this.memoryUsages), "KEY_MEMORY_USAGES");
    }

    private void recordNetwork(String timeOccurred) {
        if (this.networkUsages.size() >= 30) {
            this.networkUsages.remove(0);
        }
        NetworkUsage networkUsage = new NetworkUsage(
                this.deviceInfo.getNetworkType(),
                this.deviceInfo.getSSID(),
                timeOccurred
        );
        this.networkUsages.add(networkUsage);
        SharedPrefsListStore.saveList(this.context, new ArrayList(this.networkUsages), "KEY_NETWORK_USAGES");
    }

    private void recordOrientation(String timeOccurred) {
        if (this.orientations.size() >= 30) {
            this.orientations.remove(0);
        }
        Orientation orientation = new Orientation(
                deviceInfo.getOrientation(),
                timeOccurred
        );
        this.orientations.add(orientation);
        SharedPrefsListStore.saveList(this.context, new ArrayList(this.orientations), "KEY_ORIENTATIONS");
    }

    private void recordAppMemory(String timeOccurred) {
        if (this.appMemoryUsages.size() >= 120) {
            this.appMemoryUsages.remove(0);
        }
        AppMemoryUsage appMemoryUsage = new AppMemoryUsage(
                this.deviceInfo.getAppUsedMemory(),
                timeOccurred
        );
        this.appMemoryUsages.add(appMemoryUsage);
        SharedPrefsListStore.saveList(this.context, new ArrayList(this.appMemoryUsages), "KEY_APP_MEMORY_USAGES");
    }

    /**
     * The newest element's timestamp is the reference, not the current clock. With a last sample
     * at 100000 ms, the cutoff is 40000 ms: an item at 40000 is kept and one at 39999 is dropped.
     * Elements must implement TimeOccurred.
     */
    private List trimToLastMinute(List elements) {
        // Works on a snapshot, so samples added meanwhile do not affect this pass.
        List items = new ArrayList(elements);
        List newItems = new ArrayList();
        // Nothing sampled yet
        if (items.isEmpty()) {
            return newItems;
        }
        long timeOccurredMillis = DateUtils.parseTimestampMillis(((TimeOccurred) items.get(items.size() - 1)).getTimeOccurred());
        for (TimeOccurred item : (List<TimeOccurred>) items) {
            long currentItemTimeOccurred = DateUtils.parseTimestampMillis(item.getTimeOccurred());
            if (currentItemTimeOccurred >= timeOccurredMillis - TimeUnit.MINUTES.toMillis(1L)) {
                newItems.add(item);
            }
        }
        return newItems;
    }

    private void ensureSamplingRunning() {
        // Restarts a task only when it was never started or was cancelled, so repeated calls while
        // enabled do not stack duplicate schedules.
        if (this.fastSamplingFuture == null || fastSamplingFuture.isCancelled()) {
            startFastSampling();
        }
        if (this.slowSamplingFuture == null || slowSamplingFuture.isCancelled()) {
            startSlowSampling();
        }
    }

    private void stopSampling() {
        if (this.slowSamplingFuture != null && !this.slowSamplingFuture.isCancelled()) {
            // cancel(false) lets a sample already running finish instead of interrupting it. The
            // cancelled future stays in its field, so ensureSamplingRunning later sees it as
            // cancelled and reschedules.
            this.slowSamplingFuture.cancel(false);
        }
        if (this.fastSamplingFuture != null && !this.fastSamplingFuture.isCancelled()) {
            this.fastSamplingFuture.cancel(false);
        }
    }

    /**
     * Samples from an earlier run are restored from the same keys the record methods write, and
     * they stay until the size caps push them out. Sampling does not start here; updateSampling
     * must be called.
     */
    public BlackBoxRecorder(Context context, BlackBoxConfig config) {
        this.context = context;
        this.config = config;
        this.deviceInfo = new DeviceInfo(context);
        this.memoryUsages = SharedPrefsListStore.loadList(context, "KEY_MEMORY_USAGES", MemoryUsage.class);
        this.appMemoryUsages = SharedPrefsListStore.loadList(context, "KEY_APP_MEMORY_USAGES", AppMemoryUsage.class);
        this.diskUsages = SharedPrefsListStore.loadList(context, "KEY_DISK_USAGES", DiskUsage.class);
        this.batteryUsages = SharedPrefsListStore.loadList(context, "KEY_BATTERY_USAGES", BatteryUsage.class);
        this.networkUsages = SharedPrefsListStore.loadList(context, "KEY_NETWORK_USAGES", NetworkUsage.class);
        this.orientations = SharedPrefsListStore.loadList(context, "KEY_ORIENTATIONS", Orientation.class);
    }
}
