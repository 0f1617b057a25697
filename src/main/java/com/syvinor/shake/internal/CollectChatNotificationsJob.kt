package com.syvinor.shake.internal

class CollectChatNotificationsJob(private val owner: ChatStateHolder) {

    suspend fun run() {
        // Nothing runs if notifications is null; otherwise this suspends until the flow ends.
        owner.notifications?.execute()?.collect(ListAndUserCollector(owner))
    }
}
