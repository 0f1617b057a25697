/*
 * Watches a content URI for changes and decides whether the newest external image is a screenshot.
 * onChange passes only external image URIs on, and only while the read-permission flag is set.
 * checkLatestImage then queries the changed URI for its newest row, resolves that image's file
 * path and, if the path mentions a screenshot, posts an ActionRunnable built on this observer to
 * the main thread. The static getListener exposes the listener to code outside the class.
 */
package com.syvinor.shake.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

public class ScreenshotObserver extends ContentObserver {
    private final Context context;
    private final ContentResolver contentResolver;
    private final ScreenshotDetector.Listener listener;

    private final String[] projection = new String[]{
            "_id",
            "_display_name",
            "_data",
            "date_added",
            "_id",
    };

    /**
     * Taken once from MediaStore and used as a prefix. isExternalImageUri appends ".*" and matches
     * the result as a regular expression.
     */
    private final static String externalImagesUri =
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();

    public ScreenshotObserver(
            Context context,
            Handler handler,
            ContentResolver resolver,
            ScreenshotDetector.Listener screenshotListener
    ) {
        super(handler);

        this.context = context;
        this.contentResolver = resolver;
        this.listener = screenshotListener;
    }

    public static ScreenshotDetector.Listener getListener(ScreenshotObserver observer) {
        return observer.listener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);

        boolean readPermission = false;
        if (Build.VERSION.SDK_INT < 33)
            readPermission = PermissionUtils.isPermissionGranted("android.permission.READ_EXTERNAL_STORAGE");

        if (isExternalImageUri(uri) && readPermission) {
            checkLatestImage(uri);
        }
    }

    private boolean isExternalImageUri(Uri uri) {
        return uri.toString().matches(externalImagesUri + ".*");
    }

    private void checkLatestImage(Uri uri) {
        // Rows come newest first by date_added. Try-with-resources closes the cursor and also
        // accepts a null cursor.
        try (Cursor cursor = contentResolver.query(uri, projection, null, null,
                "date_added DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }

            int idColumn = cursor.getColumnIndex("_id");
            if (idColumn < 0) {
                return;
            }

            long id = cursor.getLong(idColumn);
            // Rebuilds the image's own content URI from its row id; for example, id 42 appends
            // "/42" to the external images URI.
            Uri imageUri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()
                    + "/" + id);

            String imagePath = FileSizeUtil.getFilePath(context, imageUri);
            // A path that cannot be resolved becomes "", which never matches.
            String filename = imagePath != null ? imagePath : "";

            if (isScreenshot(filename)) {
                Handler mainHandler = new Handler(Looper.getMainLooper());

                mainHandler.post(
                        new ActionRunnable(this));
            }
        }
    }

    /**
     * The check is a case-insensitive substring match, so a path containing a "Screenshots" folder
     * name also matches.
     */
    private boolean isScreenshot(String imagePath) {
        return imagePath.toLowerCase().contains("screenshot");
    }
}
