package com.syvinor.shake.internal;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * File helpers for reports and attachments.
 */
public final class FileSizeUtil {
    private FileSizeUtil() {
    }

    /**
     * A suffix no other call returns, for naming report folders.
     */
    public static String generateSuffix() {
        return UUID.randomUUID().toString();
    }

    /**
     * Deletes the folder's content, and the folder itself unless contentOnly is set.
     */
    public static void deleteDirectory(File directory, boolean contentOnly) {
        if (directory == null || !directory.exists()) {
            return;
        }
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child, false);
                } else {
                    child.delete();
                }
            }
        }
        if (!contentOnly) {
            directory.delete();
        }
    }

    /**
     * Copies source into destination, appending when asked. Copying a file onto itself does
     * nothing, so the file is not truncated first. Errors are logged.
     */
    public static void copyFile(File source, File destination, boolean append) {
        try {
            if (source.getCanonicalPath().equals(destination.getCanonicalPath())) {
                return;
            }
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = new FileOutputStream(destination, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            Logger.log("Failed to copy " + source, e);
        }
    }

    /**
     * The text after the name's last dot, or "" when it has none.
     */
    public static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * The size in bytes of the content behind the uri, or 0 when it cannot be read.
     */
    public static long getFileSize(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath()).length();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            Logger.log("Failed to read file size", e);
        }
        return 0L;
    }

    /**
     * The file path MediaStore holds for the uri, or null.
     */
    @SuppressWarnings("deprecation")
    public static String getFilePath(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Logger.log("Failed to read file path", e);
        }
        return null;
    }
}
