/*
 * Gathers device facts for reports straight from Android services, keeping nothing but the
 * Context. Memory and disk getters divide byte counts by MB, so each result rounds down to whole
 * MB. Battery readings come from the sticky battery intent. The network and Wi-Fi reads return
 * text instead of throwing when a service call fails.
 */
package com.syvinor.shake.internal.domain.models.deviceinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.syvinor.shake.internal.domain.models.Permission;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads the device's state anew on every call. Memory and disk figures are in MB; a value that
 * can't be read, for want of a permission or a service, is "unknown" or -1.
 */
public class DeviceInfo {
    /**
     * Integer division by this truncates: 1,572,863 bytes gives 1 MB.
     */
    private static final long MB = 1024 * 1024;

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getDevice() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getLocale() {
        return Locale.getDefault().toString();
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getScreenWidth() {
        return String.valueOf(context.getResources().getDisplayMetrics().widthPixels);
    }

    public String getScreenHeight() {
        return String.valueOf(context.getResources().getDisplayMetrics().heightPixels);
    }

    private ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public long getAvailableMemory() {
        return memoryInfo().availMem / MB;
    }

    public long getUsedMemory() {
        ActivityManager.MemoryInfo info = memoryInfo();
        // Total minus available: with 4,000 MB total and 1,500 MB available, the used memory is
        // 2,500 MB. Each getter queries again, so available and used values taken in separate
        // calls need not add up to the total.
        return (info.totalMem - info.availMem) / MB;
    }

    public long getAvailableDiskSpace() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes() / MB;
    }

    public long getUsedDiskSpace() {
        StatFs stats = new StatFs(Environment.getDataDirectory().getPath());
        // Available bytes leave out the blocks that are reserved from apps, so that reserved space
        // counts as used here.
        return (stats.getTotalBytes() - stats.getAvailableBytes()) / MB;
    }

    public long getAppUsedMemory() {
        Runtime runtime = Runtime.getRuntime();
        // Measures the Java heap this process has allocated and not freed, not native memory and
        // not the heap limit.
        return (runtime.totalMemory() - runtime.freeMemory()) / MB;
    }

    private Intent batteryState() {
        // A null receiver registers nothing and only returns the last sticky battery intent, which
        // can itself be null.
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public String getBatteryStatus() {
        Intent battery = batteryState();
        // With no intent or no status extra the value is -1, which falls to the default case and
        // gives "unknown".
        switch (battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "charging";
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return "discharging";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return "not charging";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "full";
            default:
                return "unknown";
        }
    }

    public int getBatteryLevel() {
        Intent battery = batteryState();
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer division gives the percent: level 45 on scale 50 gives 90. A missing extra or a
        // zero scale gives -1 instead of dividing by zero.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    public String getNetworkType() {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A null network, or one that is still connecting, reads as "none". A thrown
            // exception, such as a SecurityException when the network state permission is missing,
            // reads as "unknown".
            return info != null && info.isConnected() ? info.getTypeName() : "none";
        } catch (RuntimeException e) {
            return "unknown";
        }
    }

    public String getSSID() {
        try {
            WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            // Returns getSSID's text as it is; Android wraps a readable name in quotes.
            return info != null ? info.getSSID() : "unknown";
        } catch (RuntimeException e) {
            return "unknown";
        }
    }

    public String getOrientation() {
        // Every orientation other than landscape, including undefined, reports "portrait".
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
    }

    public List<Permission> getPermissions() {
        List<Permission> permissions = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest asks for none, which leaves the list
            // empty.
            if (info.requestedPermissions != null) {
                for (String name : info.requestedPermissions) {
                    boolean granted = context.checkCallingOrSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
                    permissions.add(new Permission(name, granted ? "granted" : "denied"));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no package info: no permissions to list
        }
        return permissions;
    }
}
