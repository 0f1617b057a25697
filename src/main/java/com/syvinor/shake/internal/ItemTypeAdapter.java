/*
 * Base list adapter for form items that diffs lists with FormItemDiffCallback and uses each item's
 * own getViewType as its view type.
 */
package com.syvinor.shake.internal;

import androidx.recyclerview.widget.ListAdapter;

public abstract class ItemTypeAdapter extends ListAdapter<FormItem, ThemedViewHolder> {

    public ItemTypeAdapter() {
        super(new FormItemDiffCallback());
    }

    @Override
    public int getItemViewType(int i) {
        return getItem(i).getViewType();
    }
}
