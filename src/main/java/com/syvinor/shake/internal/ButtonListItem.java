/*
 * Form list item that holds a button label and the Function0 to invoke when the button is pressed.
 * It passes its id and tag to FormItem, with the fixed value 22 between them.
 */
package com.syvinor.shake.internal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonListItem extends FormItem {
    private final Function0 onPressed;
    private final String text;

    public ButtonListItem(String list, Function0 onPressed, int id, String tag) {
        super(id, 22, tag);
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(onPressed, "onPressed");
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.text = list;
        this.onPressed = onPressed;
    }

    public final Function0 getOnPressed() {
        return this.onPressed;
    }

    public final String getText() {
        return this.text;
    }

    /**
     * Default-argument constructor: bit 4 of defaultsMask replaces id with -1 and bit 8 replaces
     * tag with an empty string. For example, mask 12 applies both defaults and mask 0 keeps the
     * given values.
     */
    public ButtonListItem(String text, Function0 onPressed, int id, String tag, int defaultsMask, DefaultConstructorMarker marker) {
        this(text, onPressed, (defaultsMask & 4) != 0 ? -1 : id, (defaultsMask & 8) != 0 ? "" : tag);
    }
}
