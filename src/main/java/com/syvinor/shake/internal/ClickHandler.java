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
            case 4:
                // A ticket row (home): its ticket opens.
                TicketViewHolder.onItemClicked((TicketViewHolder) owner, view);
                break;
            default:
                break;
        }
    }
}
