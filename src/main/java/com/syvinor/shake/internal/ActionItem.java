package com.syvinor.shake.internal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every ActionItem passes the same constant 6 to FormItem. onPressed and tag must be non-null.
 */
public final class ActionItem extends FormItem {
    private final int code;
    private final Function0 onPressed;

    public ActionItem(int code, Function0 onPressed, int id, String tag) {
        super(id, 6, tag);
        Intrinsics.checkNotNullParameter(onPressed, "onPressed");
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.code = code;
        this.onPressed = onPressed;
    }

    public final Function0 getOnPressed() {
        return this.onPressed;
    }

    public final int getCode() {
        return this.code;
    }
}
