package com.syvinor.shake.internal;

public abstract class ItemTypeAdapter extends androidx.recyclerview.widget.k0_2 {

    public ItemTypeAdapter() {
        super(new FormItemDiffCallback());
    }

    @Override
    public int getItemViewType(int i) {
        // The view type comes from the item itself, so every item must be a FormItem.
        return ((FormItem) getItem(i)).getViewType();
    }
}
