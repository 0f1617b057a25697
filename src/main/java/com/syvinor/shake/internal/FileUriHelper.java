package com.syvinor.shake.internal;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A content uri that another app may be granted to read a file of the SDK's own (an attachment, an
 * exported log) through the SDK's FileProvider (the manifest's provider of this authority).
 */
public final class FileUriHelper {
    public static final String AUTHORITY = "com.syvinor.shake.fileprovider";

    private FileUriHelper() {
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }
}
