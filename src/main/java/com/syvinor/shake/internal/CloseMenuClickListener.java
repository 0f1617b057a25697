/*
 * Forwards a toolbar item click to the fragment that kind selects, casting owner to it and
 * returning that fragment's handler result as the consumed flag.
 */
package com.syvinor.shake.internal;

import android.view.MenuItem;

/**
 * The close item of a screen's toolbar, picked by kind: 1 inspect, 2 new chat.
 */
public final class CloseMenuClickListener implements MenuItem.OnMenuItemClickListener {
    private final Object owner;
    private final int kind;

    public CloseMenuClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (kind == 1) {
            return InspectTicketFragment.access$onCloseMenuItemClick((InspectTicketFragment) owner, item);
        }
        // Every kind other than 1 lands here, and an owner of another type throws
        // ClassCastException.
        return NewChatFragment.$r8$lambda$setupToolbar$5((NewChatFragment) owner, item);
    }
}
