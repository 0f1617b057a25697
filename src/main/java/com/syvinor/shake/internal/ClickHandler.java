package com.syvinor.shake.internal;

import android.view.View;

/**
 * The project's merged click listeners, picked by kind; owner is the object the click belongs to.
 */
public final class ClickHandler implements View.OnClickListener {
    private final int kind;
    private final Object owner;

    public ClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // The toolbars' back arrows: inspect, activity history and new chat.
            case 2:
                InspectTicketFragment.access$onNavigationClick((InspectTicketFragment) owner, view);
                break;
            case 3:
                HistoryFragment.dispatchNavigationClick((HistoryFragment) owner, view);
                break;
            case 5:
                NewChatFragment.$r8$lambda$setupToolbar$4((NewChatFragment) owner, view);
                break;
            case 4:
                // A ticket row (home): its ticket opens.
                TicketViewHolder.onItemClicked((TicketViewHolder) owner, view);
                break;
            default:
                break;
        }
    }
}
