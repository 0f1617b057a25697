package com.syvinor.shake.internal;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A file tile's clicks: kind 0 is the tile, kind 1 its remove button. Each hands the tile's
 * position to its listener.
 */
public final class AttachmentClickListener implements Function1<View, Unit> {
    private final AttachmentViewHolder holder;
    private final int kind;

    public AttachmentClickListener(AttachmentViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public Unit invoke(View view) {
        Function1 listener = kind == 0 ? AttachmentViewHolder.access$getItemClickListener(holder)
                : AttachmentViewHolder.access$getRemoveClickListener(holder);
        listener.invoke(holder.getBindingAdapterPosition());
        return Unit.INSTANCE;
    }
}
