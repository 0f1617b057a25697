/*
 * Routes a toolbar menu click to one of three HistoryFragment handlers, chosen by the kind fixed
 * at construction, and returns whatever that handler reports as handled.
 */
package com.syvinor.shake.internal;

import android.view.MenuItem;

/**
 * The activity history toolbar's items, picked by kind: 0 filter, 1 share, 2 close.
 */
public final class MenuItemHandler implements MenuItem.OnMenuItemClickListener {
    private final HistoryFragment owner;
    private final int kind;

    public MenuItemHandler(HistoryFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 0:
                return HistoryFragment.dispatchFilterClick(owner, item);
            case 1:
                return HistoryFragment.dispatchShareClick(owner, item);
            // Any kind other than 0 or 1, not only 2, falls through to close.
            default:
                return HistoryFragment.dispatchCloseClick(owner, item);
        }
    }
}
