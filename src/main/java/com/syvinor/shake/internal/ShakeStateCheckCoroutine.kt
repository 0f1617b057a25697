package com.syvinor.shake.internal

class ShakeStateCheckCoroutine(private val manager: TicketsFetchAction) {

    suspend fun run() {
        // Tickets are fetched only when the repository reports new ones.
        val hasNewTickets = manager.ticketRepository.hasNewTickets()
        if (hasNewTickets) {
            manager.fetchTicketsUseCase.execute()
        }
    }
}
