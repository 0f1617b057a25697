/*
 * Reads an integer from the application's manifest metadata and returns null when the package
 * lookup fails, the metadata is absent or the key is missing; it is reached through the single
 * INSTANCE.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class MetaDataReader {
    public static final MetaDataReader INSTANCE = new MetaDataReader();

    private final Bundle readMetaDataBundle(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            // 128 is the value of PackageManager.GET_META_DATA; without that flag the returned
            // info carries no metaData bundle.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    packageName,
                    128
            );
            Intrinsics.checkNotNullExpressionValue(applicationInfo,
                    "context.packageManager.g\u2026T_META_DATA\n            )");
            return applicationInfo.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    public final Integer getMetaDataInt(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            Bundle metaDataBundle = readMetaDataBundle(context);
            if (metaDataBundle != null) {
                // containsKey makes an absent key give null; a key stored with a non-integer type
                // still gives Bundle's default of 0.
                if (metaDataBundle.containsKey(key)) {
                    return metaDataBundle.getInt(key);
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private MetaDataReader() {}
}
