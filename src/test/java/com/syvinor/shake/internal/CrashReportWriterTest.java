/*
 * Checks the zip that CrashReportWriter builds, plus two small helpers. The first test makes sure
 * the log file exists, logs a line, then unpacks the zip from createReport into a map from entry
 * name to text. The second test puts meta-data on the shadow package info and reads it back
 * through MetaDataReader, then maps a permission to its display name.
 */
package com.syvinor.shake.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.syvinor.shake.internal.domain.models.Permission;
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReportWriterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void zipsDeviceInfoAndTheSdkLog() throws Exception {
        // Called before anything is logged; its return value is not used.
        StorageDirs.getLogFile(context);
        Logger.log("upload failed");
        CrashReportWriter writer = new CrashReportWriter(context, new DeviceInfo(context));

        Map<String, String> entries = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(writer.createReport("crash.zip")))) {
            // Loops until getNextEntry returns null. readAllBytes stops at the end of the current
            // entry, so each entry's text is read separately.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                entries.put(entry.getName(), new String(zip.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        // Exactly two entries are expected, info.txt and logs.txt.
        assertEquals(2, entries.size());
        assertTrue(entries.get("info.txt").startsWith("DEVICE INFO\nApplication ID: " + context.getPackageName() + "\nDevice: "));
        // The logged line is expected with a D prefix.
        assertTrue(entries.get("logs.txt").contains("D upload failed"));
        // An empty name points at the reports folder itself, where no zip can be written.
        assertNull(writer.createReport(""));
    }

    @Test
    public void helpersReadMetaDataAndNamePermissions() {
        Bundle metaData = new Bundle();
        metaData.putInt("shake.level", 3);
        // The meta-data goes onto the application info that the shadow package manager returns for
        // this package.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals(Integer.valueOf(3), MetaDataReader.INSTANCE.getMetaDataInt(context, "shake.level"));
        // A key that is absent gives null, not 0.
        assertNull(MetaDataReader.INSTANCE.getMetaDataInt(context, "shake.other"));
        assertEquals("Read contacts", PermissionNameMapper.INSTANCE.invoke(new Permission("android.permission.READ_CONTACTS", "granted")));
    }
}
