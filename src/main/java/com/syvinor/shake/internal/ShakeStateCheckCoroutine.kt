/*
 * Asks the manager's ticket repository whether tickets exist and, only then, runs the fetch
 * tickets use case with null input.
 */
package com.syvinor.shake.internal

class ShakeStateCheckCoroutine(private val manager: TicketsFetchAction) {

    suspend fun run() {
        val hasNewTickets = TicketsFetchAction.getTicketRepository(manager).hasTickets()
        if (hasNewTickets) {
            TicketsFetchAction.getFetchTicketsUseCase(manager).execute(null)
        }
    }
}
