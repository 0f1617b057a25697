package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Syncs the user's tickets with the backend and posts a chat notification for each ticket with an
 * unread message. execute starts it in the background and returns its Job. Syncs run one at a
 * time, so one that starts during another finds on the device what that one brought.
 */
class FetchTicketsUseCase(
    private val ticketRepository: TicketRepository,
    private val chatNotifier: ChatNotifier,
) : AbstractExecutor() {

    private val syncing = Mutex()

    override fun execute(params: Any?): Any = scope.launch { syncing.withLock { fetchTickets(this@FetchTicketsUseCase, params, null) } }

    companion object {
        @JvmStatic
        suspend fun fetchTickets(useCase: FetchTicketsUseCase, params: Any?, unused: Any?) {
            try {
                for (notification in useCase.ticketRepository.syncTickets()) {
                    @Suppress("UNCHECKED_CAST")
                    val post = ChatNotificationCoroutine(useCase.chatNotifier, notification, null)
                        as suspend CoroutineScope.() -> Unit
                    withContext(Dispatchers.Main, post)
                }
            } catch (e: Exception) {
                Logger.error("Failed to fetch tickets.", e)
            }
        }
    }
}
