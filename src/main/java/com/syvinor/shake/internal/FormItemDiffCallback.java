package com.syvinor.shake.internal;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Rows are the same entry when id and viewType match, and unchanged when they are equal.
 */
public final class FormItemDiffCallback extends DiffUtil.ItemCallback<FormItem> {
    @Override
    public boolean areItemsTheSame(FormItem oldItem, FormItem newItem) {
        return oldItem.getId() == newItem.getId() && oldItem.getViewType() == newItem.getViewType();
    }

    @Override
    public boolean areContentsTheSame(FormItem oldItem, FormItem newItem) {
        return oldItem.equals(newItem);
    }

    /**
     * A changed row is rebound in its own holder, so a field being typed in keeps its focus.
     */
    @Override
    public Object getChangePayload(FormItem oldItem, FormItem newItem) {
        return newItem;
    }
}
