/*
 * Turns a dotted Android permission name into a readable label.
 */
package com.syvinor.shake.internal;

import java.util.Locale;

public final class PermissionLabels {
    private PermissionLabels() {
    }

    /**
     * A permission's readable name: "android.permission.READ_CONTACTS" becomes "Read contacts".
     */
    public static String prettify(String permission) {
        // Only the part after the last dot is kept. A name with no dot is used whole, since
        // lastIndexOf gives -1 and substring starts at 0.
        String name = permission.substring(permission.lastIndexOf('.') + 1).replace('_', ' ').toLowerCase(Locale.US);
        return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
