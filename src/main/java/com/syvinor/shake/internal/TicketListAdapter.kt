/*
 * Binds each home-screen ticket row: every position must hold a TicketComponent.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

/**
 * The home screen's ticket list: one TicketComponent per row.
 */
class TicketListAdapter : ItemTypeAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemedViewHolder =
        TicketViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.shake_sdk_item_ticket, parent, false))

    /**
     * Any other item type throws ClassCastException here. The component is set before bind() so
     * bind uses it.
     */
    override fun onBindViewHolder(holder: ThemedViewHolder, position: Int) {
        (holder as TicketViewHolder).setComponent(getItem(position) as TicketComponent)
        holder.bind()
    }
}
