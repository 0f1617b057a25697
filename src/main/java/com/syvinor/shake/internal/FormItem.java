package com.syvinor.shake.internal;

/**
 * A row of the SDK's lists (ItemTypeAdapter, ChatMessageItem, ButtonListItem): the adapters pick
 * the row's holder by viewType.
 */
public abstract class FormItem {
    private final int id;
    private final int viewType;
    private final String tag;

    public FormItem(int id, int viewType, String tag) {
        this.id = id;
        this.viewType = viewType;
        this.tag = tag;
    }

    public final int getId() {
        return id;
    }

    public final int getViewType() {
        return viewType;
    }

    public final String getTag() {
        return tag;
    }
}
