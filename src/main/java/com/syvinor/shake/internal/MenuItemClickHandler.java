/*
 * Menu item click listener that forwards each click, with the clicked item, to one of two static
 * handlers of ActivityHistoryDetailFragment, chosen by the kind fixed at construction.
 */
package com.syvinor.shake.internal;

import android.view.MenuItem;

public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    public final ActivityHistoryDetailFragment owner;

    public MenuItemClickHandler(ActivityHistoryDetailFragment activityHistoryDetailFragment, int i) {
        this.kind = i;
        this.owner = activityHistoryDetailFragment;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.kind) {
            case 0:
                return ActivityHistoryDetailFragment.onFirstMenuItemClick(this.owner, menuItem);
            // Any kind other than 0 goes to the second handler, not only 1.
            default:
                return ActivityHistoryDetailFragment.onSecondMenuItemClick(this.owner, menuItem);
        }
    }
}
