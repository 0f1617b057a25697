/*
 * Collects the holder's notifications flow, when one exists, into a ListAndUserCollector tied to
 * that holder.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.flow.Flow

class CollectChatNotificationsJob(private val owner: ChatStateHolder) {

    suspend fun run() {
        (owner.notifications?.execute(Unit) as Flow<*>?)?.collect(ListAndUserCollector(owner, 0))
    }
}
