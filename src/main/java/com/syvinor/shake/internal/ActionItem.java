package com.syvinor.shake.internal;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every ActionItem passes the same constant 6 to ListItem. onPressed and tag must be non-null.
 */
public final class ActionItem extends ListItem {
    private final int code;
    private final le.a_2 onPressed;

    public ActionItem(int code, le.a_2 onPressed, int id, String tag) {
        Intrinsics.checkNotNullParameter(onPressed, "onPressed");
        Intrinsics.checkNotNullParameter(tag, "tag");
        super(id, 6, tag);
        this.code = code;
        this.onPressed = onPressed;
    }

    public final le.a_2 getOnPressed() {
        return this.onPressed;
    }

    public final int getCode() {
        return this.code;
    }
}
