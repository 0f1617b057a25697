/*
 * Sends the file as a FileProvider content uri to an app the user picks, from a chooser titled
 * with the file name.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Shares an exported log through the app the user picks.
 */
public final class FileSharer {
    public static final FileSharer INSTANCE = new FileSharer();

    private FileSharer() {
    }

    public void share(Context context, File file) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_STREAM, FileUriHelper.getUriForFile(context, file));
        // Lets the chosen app read that uri, which it could not open otherwise.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(send, file.getName()));
    }
}
