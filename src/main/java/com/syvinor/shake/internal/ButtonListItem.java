package com.syvinor.shake.internal;

import checks.Checks;
import functions.Action;
import runtime.ConstructorMarker;

public final class ButtonListItem extends FormItem {
    private final Action onPressed;
    private final String text;

    /**
     * list is stored as the button's text. id and tag go to FormItem together with the constant
     * 22.
     */
    public ButtonListItem(String list, Action onPressed, int id, String tag) {
        super(id, 22, tag);
        Checks.checkNotNullParameter(list, "list");
        Checks.checkNotNullParameter(onPressed, "onPressed");
        Checks.checkNotNullParameter(tag, "tag");
        this.text = list;
        this.onPressed = onPressed;
    }

    public final Action getOnPressed() {
        return this.onPressed;
    }

    public final String getText() {
        return this.text;
    }

    /**
     * Bridge for default arguments: mask bit 4 sets id to -1 and bit 8 sets tag to "". For
     * example, mask 12 applies both. text and onPressed have no default.
     */
    public ButtonListItem(String text, Action onPressed, int id, String tag, int defaultsMask, ConstructorMarker marker) {
        this(text, onPressed, (defaultsMask & 4) != 0 ? -1 : id, (defaultsMask & 8) != 0 ? "" : tag);
    }
}
