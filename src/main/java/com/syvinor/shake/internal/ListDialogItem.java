/*
 * Immutable list-dialog entry holding an id, a required text and an optional icon, with
 * value-based equals, hashCode and toString over all three fields.
 */
package com.syvinor.shake.internal;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class ListDialogItem {

    private final int id;
    private final String text;
    private final Drawable icon;

    public ListDialogItem(int id, String text, Drawable drawable) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.id = id;
        this.text = text;
        this.icon = drawable;
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final int getId() {
        return id;
    }

    public final String getText() {
        return text;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListDialogItem)) {
            return false;
        }
        ListDialogItem other = (ListDialogItem) obj;
        if (this.id != other.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, other.text)) {
            return false;
        }
        // A null icon equals only another null icon.
        if (!Intrinsics.areEqual(this.icon, other.icon)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.id);
        // The hash is (31 × id hash + text hash) × 31 + icon hash, with 0 for a missing icon. For
        // id 2 and no icon this gives (62 + text hash) × 31.
        int hash = (result * 31 + this.text.hashCode()) * 31;
        Drawable drawable = this.icon;
        return hash + (drawable == null ? 0 : drawable.hashCode());
    }

    @Override
    public String toString() {
        return "ListDialogItem(id=" + this.id + ", text=" + this.text + ", icon=" + this.icon + ")";
    }
}
