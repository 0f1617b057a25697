/*
 * Tells a RecyclerView DiffUtil how two lists of BlankAttachmentItem relate: rows match by id,
 * their contents match by the attachment they carry, and a changed row gets the new attachment as
 * its payload. The Object overrides that DiffUtil calls cast to BlankAttachmentItem and forward to
 * the typed overloads, so any other element type fails with a ClassCastException.
 */
package com.syvinor.shake.internal;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class AttachmentDiffCallback extends DiffUtil.ItemCallback {
    /**
     * Attachments are compared with a null-safe equals only for a pair of the same subtype: both
     * images, both videos, or both of the other kind. Any other pairing counts as unchanged; for
     * example, an image row replaced under the same id by a video row gives true, so DiffUtil sees
     * no content change.
     */
    public boolean areContentsTheSame(BlankAttachmentItem blankAttachmentItem, BlankAttachmentItem blankAttachmentItem2) {
        Intrinsics.checkNotNullParameter(blankAttachmentItem, "oldItem");
        Intrinsics.checkNotNullParameter(blankAttachmentItem2, "newItem");
        return (!(blankAttachmentItem instanceof ImageAttachmentItem) || !(blankAttachmentItem2 instanceof ImageAttachmentItem)) ? (!(blankAttachmentItem instanceof VideoAttachmentItem) || !(blankAttachmentItem2 instanceof VideoAttachmentItem)) ? (!(blankAttachmentItem instanceof OtherAttachmentItem) || !(blankAttachmentItem2 instanceof OtherAttachmentItem)) ? true : Intrinsics.areEqual(((OtherAttachmentItem) blankAttachmentItem).getAttachment(), ((OtherAttachmentItem) blankAttachmentItem2).getAttachment()) : Intrinsics.areEqual(((VideoAttachmentItem) blankAttachmentItem).getAttachment(), ((VideoAttachmentItem) blankAttachmentItem2).getAttachment()) : Intrinsics.areEqual(((ImageAttachmentItem) blankAttachmentItem).getAttachment(), ((ImageAttachmentItem) blankAttachmentItem2).getAttachment());
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return areContentsTheSame((BlankAttachmentItem) oldItem, (BlankAttachmentItem) newItem);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return areItemsTheSame((BlankAttachmentItem) oldItem, (BlankAttachmentItem) newItem);
    }

    public boolean areItemsTheSame(BlankAttachmentItem blankAttachmentItem, BlankAttachmentItem blankAttachmentItem2) {
        Intrinsics.checkNotNullParameter(blankAttachmentItem, "oldItem");
        Intrinsics.checkNotNullParameter(blankAttachmentItem2, "newItem");
        // Null-safe equality, so two items whose ids are both null count as the same row.
        return Intrinsics.areEqual(blankAttachmentItem.getId(), blankAttachmentItem2.getId());
    }

    /**
     * Returns the new item's attachment for a same-subtype pair and null otherwise. DiffUtil asks
     * for a payload only after areItemsTheSame is true and areContentsTheSame is false.
     */
    public Object getChangePayload(BlankAttachmentItem blankAttachmentItem, BlankAttachmentItem blankAttachmentItem2) {
        Intrinsics.checkNotNullParameter(blankAttachmentItem, "oldItem");
        Intrinsics.checkNotNullParameter(blankAttachmentItem2, "newItem");
        if ((blankAttachmentItem instanceof ImageAttachmentItem) && (blankAttachmentItem2 instanceof ImageAttachmentItem)) {
            return ((ImageAttachmentItem) blankAttachmentItem2).getAttachment();
        }
        if ((blankAttachmentItem instanceof VideoAttachmentItem) && (blankAttachmentItem2 instanceof VideoAttachmentItem)) {
            return ((VideoAttachmentItem) blankAttachmentItem2).getAttachment();
        }
        if ((blankAttachmentItem instanceof OtherAttachmentItem) && (blankAttachmentItem2 instanceof OtherAttachmentItem)) {
            return ((OtherAttachmentItem) blankAttachmentItem2).getAttachment();
        }
        return null;
    }

    @Override
    public Object getChangePayload(Object oldItem, Object newItem) {
        return getChangePayload((BlankAttachmentItem) oldItem, (BlankAttachmentItem) newItem);
    }
}
