/*
 * BlankAttachmentItem carrying an id and a count; the id must not be null.
 */
package com.syvinor.shake.internal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IdentifiedCount extends BlankAttachmentItem {
    public IdentifiedCount(String id, int count) {
        super(id, count);
        Intrinsics.checkNotNullParameter(id, "id");
    }

    /**
     * Kotlin default-argument constructor: mask bit 1 substitutes "" for the id and bit 2
     * substitutes 0 for the count; for example, mask 3 gives ("", 0).
     */
    public IdentifiedCount(String str, int count, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? "" : str, (defaultsMask & 2) != 0 ? 0 : count);
    }
}
