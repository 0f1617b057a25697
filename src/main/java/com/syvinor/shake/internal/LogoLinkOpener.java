package com.syvinor.shake.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link of the Shake screens (the logo's, the website's) in the browser.
 */
public final class LogoLinkOpener {
    public static final LogoLinkOpener INSTANCE = new LogoLinkOpener();

    private LogoLinkOpener() {
    }

    public void openLink(Activity activity, String link) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Logger.error("No app opens " + link, e);
        }
    }
}
