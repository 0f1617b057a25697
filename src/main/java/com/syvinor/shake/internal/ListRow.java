/*
 * Serializable row holding an integer id and a non-null text; the constructor rejects a null text,
 * and neither field changes afterwards.
 */
package com.syvinor.shake.internal;

import java.io.Serializable;

public final class ListRow implements Serializable {
    private final int id;
    private final String text;

    public ListRow(int id, String text) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        this.id = id;
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }

    public final int getId() {
        return this.id;
    }
}
